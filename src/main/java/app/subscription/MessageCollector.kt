/*
 * Feeds each errors emission to a mode-1 renderer, which casts it to String and shows it as a
 * short toast.
 */
package app.subscription

import bo.run.doudou.timer.ui.subscription.SubscriptionFragment
import kotlinx.coroutines.CoroutineScope

/** 收集错误消息并 Toast */
class MessageCollector(val fragment: SubscriptionFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.errors.collect(SubscriptionStateRenderer(fragment, 1))
    }
}
