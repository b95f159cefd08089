/*
 * Adds one unit of a charge item to an order, then posts a success message and requests a sync, or
 * posts the error text with a fallback.
 */
package app.order

import bo.run.doudou.timer.domain.model.ChargeItem

internal suspend fun addChargeItem(viewModel: OrderViewModel, orderId: String, chargeItem: ChargeItem) {
    runCatching {
        viewModel.orderRepository.addItem(
            orderId = orderId,
            item = chargeItem,
            quantity = 1
        )
    }.onSuccess {
        viewModel.message.value = "已添加：${chargeItem.name}"
        viewModel.requestSync()
    }.onFailure {
        viewModel.message.value = it.message ?: "添加失败"
    }
}
