/*
 * Derives an order's amounts from its lines. recalculate takes the base from the billing lines,
 * then computeBreakdown adds every non-billing line and subtracts the discount.
 */
package app.timer.pricing

import bo.run.doudou.timer.domain.model.Money
import bo.run.doudou.timer.domain.model.Order
import bo.run.doudou.timer.domain.model.OrderItem

object OrderPricing {

    fun computeBreakdown(
        baseAmount: Money,
        items: List<OrderItem>,
        discount: Money,
    ): OrderAllocation {
        val adjustments = items.filter { !it.type.isBilling }.fold(Money.ZERO) { acc, item -> acc + item.amount }
        // Payable has no floor at zero: base 100, adjustments 20 and discount 130 give payable
        // -10.
        val payable = (baseAmount + adjustments) - discount
        return OrderAllocation(
            baseAmount = baseAmount,
            adjustmentTotal = adjustments,
            discountAmount = discount,
            payableAmount = payable,
        )
    }

    /**
     * The base becomes the sum of billing line amounts when any billing line exists; otherwise the
     * stored baseAmount stays. Items, discount and all other fields are kept unchanged.
     */
    fun recalculate(order: Order): Order {
        val nonAdjustment = order.items.filter { it.type.isBilling }
        // 没有任何计费条目时沿用订单原有的 baseAmount
        val derivedBase = nonAdjustment.fold(Money.ZERO) { acc, item -> acc + item.amount }
            .takeIf { order.items.any { it.type.isBilling } }
        val baseAmount = derivedBase ?: order.baseAmount
        val allocation = computeBreakdown(
            baseAmount = baseAmount,
            items = order.items.filter { !it.type.isBilling },
            discount = order.discountAmount,
        )
        return order.copy(
            baseAmount = allocation.baseAmount,
            extraAmount = allocation.adjustmentTotal,
            totalAmount = allocation.payableAmount,
        )
    }

}
