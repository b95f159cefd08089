/*
 * Clears the order-wide discount by calling adjustExpectedEnd with zero, then reports success and
 * requests a sync. Any exception from the repository calls lands in onFailure and shows its
 * message.
 */
package app.order

import bo.run.doudou.timer.domain.model.Money
import kotlinx.coroutines.CoroutineScope

class RemoveDiscountLambda(private val viewModel: OrderViewModel, private val orderId: String) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.orderRepository.runCatching {
            val order = findOrderWithItems(orderId)
            val beforeDiscount = order?.discountAmount ?: Money(0L)
            adjustExpectedEnd(orderId, Money.ZERO)
            // Logged only when the order was found with a positive discount, such as 500 cents
            // going to 0.
            if (order != null && beforeDiscount > Money(0L)) {
                viewModel.logAmountAdjustment(orderId, order.storeId, beforeDiscount.cents, 0L, "移除整单减免", "discount")
            }
        }.onSuccess {
            viewModel.message.value = "减免已移除"
            viewModel.requestSync()
        }.onFailure {
            viewModel.message.value = it.message ?: "移除减免失败"
        }
    }
}
