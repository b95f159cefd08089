/*
 * Loads the store, cancels the order with the reason's API value and a remark built from its
 * display name, then reports success and requests a sync, or shows the failure message.
 */
package app.order

import bo.run.doudou.timer.domain.model.OrderCancelReason

internal suspend fun OrderViewModel.cancelOrder(orderId: String, reason: OrderCancelReason) {
    runCatching {
        val profile = storeRepository.loadStore()

        orderRepository.cancelOrder(
            orderId = orderId,
            remark = "店员取消 · " + reason.displayName,
            reason = reason.apiValue,
            store = profile,
        )
    }.onSuccess {
        message.value = "订单已取消"
        busy.value = true
        requestSync()
    }.onFailure { e ->
        message.value = e.message ?: "取消失败"
    }
}
