/*
 * Deletes a charge item by its id, then posts a message that names the removed item.
 */
package app.chargeitem

import bo.run.doudou.timer.domain.model.ChargeItem

suspend fun app.chargeitem.ChargeItemViewModel.deleteChargeItem(item: ChargeItem) {
        chargeItemRepository.deleteItem(item.id)
        messages.value = "已删除：${item.name}"
    }
