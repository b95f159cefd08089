/*
 * Reads the order, pauses it when it is running or resumes it when pausedAtMillis is set, and
 * reports the returned order's state as a message; a failure shows its own message instead.
 */
package app.order

import bo.run.doudou.timer.domain.model.Order

/** 暂停或继续订单计时，并通过消息流提示结果。 */
class OrderPauseToggle(private val viewModel: OrderViewModel, private val orderId: String) {
    suspend fun run() {
        // A missing order ends the call with no message and no sync.
        val order: Order = viewModel.orderRepository.findOrderWithItems(orderId) ?: return
        runCatching {
            if (order.pausedAtMillis != null) {
                viewModel.orderRepository.resumeOrder(orderId)
            } else {
                viewModel.orderRepository.pauseOrder(orderId)
            }
        }.onSuccess { updated ->
            viewModel.message.value = if (updated.pausedAtMillis != null) "已暂停计时" else "已继续计时"
            // Sync is requested only after a successful change.
            viewModel.requestSync()
        }.onFailure { e ->
            viewModel.message.value = e.message ?: "操作失败"
        }
    }
}
