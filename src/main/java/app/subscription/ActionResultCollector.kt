/*
 * Feeds each packages emission to a mode-2 renderer, which toasts auto-renew on or off from
 * fragment.initialized.
 */
package app.subscription

import bo.run.doudou.timer.ui.subscription.SubscriptionFragment
import kotlinx.coroutines.CoroutineScope

/** 收集自动续费操作结果并 Toast */
class ActionResultCollector(val fragment: SubscriptionFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.packages.collect(SubscriptionStateRenderer(fragment, 2))
    }
}
