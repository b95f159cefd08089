/*
 * Collects the view model's effects flow into a mode-1 PreviewFrame, suspending while collection
 * runs.
 */
package app.credits.purchase

import bo.run.doudou.timer.ui.discover.PatternAssistantFragment

suspend fun CollectQrStateCoroutine(
    fragment: PatternAssistantFragment
) = fragment.viewModel.effects.collect(PreviewFrame(fragment, 1))
