/*
 * Wraps refreshTrigger in a MappedFlow with the constant 15, turns it into an order flow through
 * StateFlowFactory, and collects every emission into a StateHandler built with 11 and the view
 * model.
 */
package app.order

import app.billing.mapping.MappedFlow
import app.billing.mapping.StateFlowFactory
import app.billing.mapping.StateHandler
import kotlinx.coroutines.CoroutineScope

/**
 * 收集 refreshTrigger 的变化并交给 StateHandler 处理。
 */
class OrderStateObserver(private val owner: OrderSummaryViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // collect suspends this call for as long as the flow keeps emitting.
        StateFlowFactory.toOrderFlow(MappedFlow(owner.refreshTrigger, 15))
            .collect(StateHandler(11, owner))
    }
}
