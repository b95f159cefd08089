/*
 * Swaps a new charge package into a timing order. It builds one charge line from the package and
 * drops earlier billing and adjustment lines. It then moves the expected end time and passes the
 * copied order to OrderPricing.recalculate for the amounts.
 */
package app.timer.pricing

import bo.run.doudou.timer.domain.model.ChargeItem
import bo.run.doudou.timer.domain.model.ChargeItemType
import bo.run.doudou.timer.domain.model.Money
import bo.run.doudou.timer.domain.model.Order
import bo.run.doudou.timer.domain.model.OrderAdjustmentItem
import bo.run.doudou.timer.domain.model.OrderItem

/**
 * 订单计时阶段套用新套餐的规则。
 *
 * 1. 去掉原有的计费条目和调整条目，用 [chargePackage] 生成一条新的计费条目放在 items 最前面；
 *    原订单已有计费条目时沿用其 id，否则使用调用方传入的 newItemId；
 * 2. 预计结束时间按「开始时间 + 套餐时长 + 顺延分钟 + 已暂停时长」重新计算；
 * 3. 最后交给 [app.timer.pricing.OrderPricing.recalculate] 重算金额。
 */
object OrderCharging {

    /**
     * Returns a copy of the order; every amount field on it comes from recalculate, not from this
     * method.
     */
    fun addChargePackage(
        order: Order,
        chargePackage: ChargeItem,
        extendMinutes: Int,
        newItemId: String,
    ): Order {
        // Negative extensions count as zero, so they cannot pull the end time earlier than start
        // plus package length.
        val safeExtendMinutes = if (extendMinutes < 0) 0 else extendMinutes
        // Open timer packages only add time: the item is not billed, and only this case records
        // extendMinutes.
        val isOpenTimerInsert = chargePackage.type == ChargeItemType.OPEN_TIMER
        // 开放计时插入只增加时长不带钱，新计费条目 amount 为 ZERO。
        val newItem = OrderItem(
            id = order.items.firstOrNull { it.type.isBilling }?.id ?: newItemId,
            orderId = order.id,
            name = chargePackage.name,
            type = chargePackage.type,
            quantity = if (isOpenTimerInsert) 0 else 1,
            unitPrice = chargePackage.price,
            amount = if (isOpenTimerInsert) Money.ZERO else chargePackage.price,
            extendMinutes = if (isOpenTimerInsert) chargePackage.durationMinutes else 0,
        )
        // Lines that are neither billing nor adjustment keep their original relative order behind
        // the new charge line.
        val keepItems = order.items
            .filter { !it.type.isBilling && !OrderAdjustmentItem.isAdjustment(it) }
        val mergedItems = listOf(newItem) + keepItems

        // Example: start 1,000,000 ms, a 60-minute package, 15 extra minutes and 120,000 ms paused
        // give 120,000 + 75 × 60,000 + 1,000,000 = 5,620,000 ms.
        val newExpectedEnd = order.pausedTotalMillis +
            ((chargePackage.durationMinutes + safeExtendMinutes) * 60_000L + order.startTimeMillis)
        return OrderPricing.recalculate(
            order.copy(
                items = mergedItems,
                packageItemId = chargePackage.id,
                packageName = chargePackage.name,
                expectedEndTimeMillis = newExpectedEnd,
            ),
        )
    }
}
