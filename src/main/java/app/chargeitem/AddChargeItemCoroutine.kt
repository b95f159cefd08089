/*
 * Creates a charge item under the store returned by storeRepository.loadStore() and appends it
 * after the existing rows. The result goes into messages as either a success text or a mapped
 * error text.
 */
package app.chargeitem

import app.auth.InvalidChargeArgumentException
import errors.InvalidNameException
import bo.run.doudou.timer.domain.model.ChargeItemType
import bo.run.doudou.timer.domain.model.Money
import kotlin.coroutines.cancellation.CancellationException

suspend fun app.chargeitem.ChargeItemViewModel.addChargeItem(description: String, billingKind: ChargeItemType, priceYuan: Double, currencyCode: Int) {
        try {
            val store = storeRepository.loadStore()
            // The sort order is the current row count plus one, so with 4 existing rows the new
            // item gets order 5.
            val order = chargeItemRepository.dao.count() + 1
            chargeItemRepository.createItem(
                storeId = store.id,
                name = description,
                type = billingKind,
                durationMinutes = currencyCode,
                price = Money.ofYuan(priceYuan),
                sortOrder = order,
            )
            messages.value = "收费项已添加"
        } catch (e: Throwable) {
            // Cancellation is rethrown so that a cancelled coroutine is not shown as a failed add.
            // Other failures map to a duplicate-name text, the exception's own message, or a
            // generic retry text.
            if (e is CancellationException) throw e
            val msg = when (e) {
                is InvalidChargeArgumentException -> "已存在同名收费项，请修改名称"
                is InvalidNameException -> e.message
                else -> "添加收费项失败，请重试"
            }
            messages.value = msg
        }
    }
