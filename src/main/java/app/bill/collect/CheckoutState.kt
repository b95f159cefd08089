package app.bill.collect

import app.order.OrderFeeLineResult
import bo.run.doudou.timer.domain.model.Order
import bo.run.doudou.timer.domain.model.Store

/**
 * The merged bill: the running orders settled together, each one's fees by order id, and the
 * shared totals in cents. balance is total minus paid, negative when more was collected.
 */
data class CheckoutState(
    val orders: List<Order>,
    val store: Store,
    val fees: Map<String, OrderFeeLineResult>,
    val totalAmount: Long,
    val paidAmount: Long,
    val balance: Long,
    val busy: Boolean,
    val message: String?,
    val done: Boolean,
) {
    /** The merged tables by name, e.g. "A1、A2". */
    val title: String get() = orders.joinToString("、") { it.tableName }
}
