/*
 * Renders each uiState value through a mode-0 renderer, which skips drawing whenever the fragment
 * has no binding.
 */
package app.subscription

import bo.run.doudou.timer.ui.subscription.SubscriptionFragment
import kotlinx.coroutines.CoroutineScope

/** 收集 uiState 并渲染 */
class UiStateCollector(val fragment: SubscriptionFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.uiState.collect(SubscriptionStateRenderer(fragment, 0))
    }
}
