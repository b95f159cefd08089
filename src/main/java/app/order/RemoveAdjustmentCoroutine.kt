/*
 * Removes an item from an order and, when the item is a timing or overtime adjustment, logs the
 * amount change. The bill is computed before the removal, so it still includes the item's effect.
 * Any exception in the block ends up in onFailure and is shown as the message; on success a
 * confirmation is shown and a sync is requested.
 */
package app.order

import bo.run.doudou.timer.domain.model.OrderAdjustmentItem
import bo.run.doudou.timer.domain.model.OrderAdjustmentKind

class RemoveAdjustmentCoroutine(
    private val viewModel: OrderViewModel,
    private val orderId: String,
    private val orderItemId: String
) {
    suspend fun run() {
        runCatching {
            val order = viewModel.orderRepository.findOrderWithItems(orderId)

            // If the order or the item is not found, item and kind stay null, so no bill is
            // computed and nothing is logged.
            val item = order?.items?.firstOrNull { it.id == orderItemId }
            val kind = item?.let(OrderAdjustmentItem::kind)

            // Both the store and the bill are loaded before removal, because afterwards the item
            // no longer affects the bill.
            val billBeforeRemove = if (order != null && kind != null) {
                OrderFeeCalculator.calculateBill(
                    order = order,
                    store = viewModel.storeRepository.loadStore(),
                    now = System.currentTimeMillis(),
                    showHiddenTotal = false,
                    editableAdjustments = false
                )
            } else {
                null
            }

            // Runs whether or not the item was found; only the logging depends on it.
            viewModel.orderRepository.removeItem(orderId, orderItemId)

            if (item != null && kind != null && billBeforeRemove != null) {
                // The kind picks which part of the pre-removal bill is treated as the amount being
                // reverted.
                val (amountDelta, adjustmentType, description) = when (kind) {
                    OrderAdjustmentKind.TIMING -> Triple(
                        billBeforeRemove.packageBase,
                        "timing",
                        "移除计时金额调整"
                    )

                    OrderAdjustmentKind.OVERTIME -> Triple(
                        billBeforeRemove.overtimeFee,
                        "overtime",
                        "移除超时计费调整"
                    )
                }

                // Example: an item amount of 50 with a timing amount of 200 logs originalCents 250.
                // order is non-null here because billBeforeRemove exists only when order does.
                viewModel.logAmountAdjustment(
                    orderId = orderId,
                    storeId = order!!.storeId,
                    originalCents = (item.amount + amountDelta).cents,
                    targetCents = amountDelta.cents,
                    mode = adjustmentType,
                    reason = description
                )
            }
        }.fold(
            onSuccess = {
                viewModel.message.value = "已移除收费项"
                viewModel.requestSync()
            },
            onFailure = { error ->
                viewModel.message.value = error.message ?: "移除失败"
            }
        )
    }
}
