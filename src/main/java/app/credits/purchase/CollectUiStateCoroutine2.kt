/*
 * Collects the view model's uiState flow into a mode-0 PreviewFrame, the counterpart of the
 * effects collector.
 */
package app.credits.purchase

import bo.run.doudou.timer.ui.discover.PatternAssistantFragment

suspend fun CollectUiStateCoroutine2(
    fragment: PatternAssistantFragment
) = fragment.viewModel.uiState.collect(PreviewFrame(fragment, 0))
