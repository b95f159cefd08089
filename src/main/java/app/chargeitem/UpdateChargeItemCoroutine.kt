/*
 * Saves edits to an existing charge item as a copy with a new name, type, duration and price,
 * keeping the item's other fields. The result goes into messages as either a success text or a
 * mapped error text.
 */
package app.chargeitem

import errors.InvalidNameException
import app.auth.InvalidChargeArgumentException
import bo.run.doudou.timer.domain.model.ChargeItem
import bo.run.doudou.timer.domain.model.ChargeItemType
import bo.run.doudou.timer.domain.model.Money
import kotlin.coroutines.cancellation.CancellationException

suspend fun app.chargeitem.ChargeItemViewModel.updateChargeItem(item: ChargeItem, description: String, billingKind: ChargeItemType, currencyCode: Int, priceYuan: Double) {
        try {
            chargeItemRepository.updateItem(
                item.copy(
                    name = description,
                    type = billingKind,
                    durationMinutes = currencyCode,
                    price = Money.ofYuan(priceYuan),
                )
            )
            messages.value = "收费项已更新"
        } catch (e: Throwable) {
            // Cancellation is rethrown. Other failures map to a duplicate-name text, the
            // exception's own message, or a generic save-failed text.
            if (e is CancellationException) throw e
            val msg = when (e) {
                is InvalidChargeArgumentException -> "已存在同名收费项，请修改名称"
                is InvalidNameException -> e.message
                else -> "保存收费项失败，请重试"
            }
            messages.value = msg
        }
    }
