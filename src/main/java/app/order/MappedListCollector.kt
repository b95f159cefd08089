/*
 * Each emitted value is cast to a list of orders, converted through buildState with the stored
 * interval, and the result is forwarded downstream.
 */
package app.order

import bo.run.doudou.timer.domain.model.Order
import kotlinx.coroutines.flow.FlowCollector

class MappedListCollector(private val downstream: FlowCollector<Any?>, private val mapper: OrderSummaryViewModel, private val intervalMillis: Long) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST") val list = value as List<Order>
        downstream.emit(mapper.buildState(list, intervalMillis))
    }
}
