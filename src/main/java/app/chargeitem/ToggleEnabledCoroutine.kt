/*
 * Flips the item's enabled flag through the repository and posts no message.
 */
package app.chargeitem

import bo.run.doudou.timer.domain.model.ChargeItem

suspend fun app.chargeitem.ChargeItemViewModel.toggleEnabled(item: ChargeItem) {
        chargeItemRepository.setItemEnabled(item, !item.enabled)
    }
