/*
 * Overrides an order's payable price. It removes earlier adjustment lines, reloads the order, and
 * compares the target price with the subtotal plus the discount. A lower target sets the gap as
 * the expected-end adjustment; a higher one adds a fee line for the gap. It then reloads again,
 * tracks an event, records the override and sets a status message, and any failure only sets an
 * error message.
 */
package app.checkout

import bo.run.doudou.timer.domain.model.ChargeItem
import bo.run.doudou.timer.domain.model.ChargeItemType
import bo.run.doudou.timer.domain.model.Money
import java.util.UUID

internal class PriceOverrideJob(
    private val service: CheckoutViewModel,
    private val orderId: String,
    private val priceCents: Long,
    private val label: String?,
    private val initialMode: String?,
    private val extraArg: String?,
) {
    suspend fun run() {
        runCatching {
            val orderService = service.orderRepository
            val eventRepository = service.eventRepository
            // Read before any line is removed, so the recorded override keeps the total shown
            // before this run.
            val originalTotal = service.uiState.value.totalCents
            // Drop earlier price-adjustment lines before recomputing the difference.
            service.order?.items
                ?.filter { it.type == ChargeItemType.COMMON_FEE && it.name.startsWith("改价补差") }
                ?.forEach { item ->
                    orderService.removeItem(orderId, item.id)
                }
            val reloaded = orderService.findOrderWithItems(orderId)
                ?: error("订单数据异常")
            // Applying the reloaded order refreshes uiState, which the next lines read for the
            // subtotal and the discount.
            service.applyOrder(reloaded)
            val state = service.uiState.value
            val currentSubtotal = state.totalCents
            val currentDiscount = state.discountCents
            // Example: a target of 8000 with a subtotal of 9000 and a discount of 500 gives a
            // delta of -1500, so 1500 becomes both the diff text and the expected-end adjustment.
            val deltaCents = priceCents - (currentSubtotal + currentDiscount)
            if (deltaCents < 0) {
                service.priceDiffText = Money(-deltaCents).format()
                orderService.adjustExpectedEnd(orderId, Money(-deltaCents))
            } else {
                service.priceDiffText = ""
                orderService.adjustExpectedEnd(orderId, Money.ZERO)
            }
            // A zero delta adds no line, and the branch above has already reset the adjustment to
            // zero.
            if (deltaCents > 0) {
                val overrideName = if (label != null) "改价补差（$label）" else "改价补差"
                orderService.addItem(
                    orderId,
                    ChargeItem(
                        "manual_${UUID.randomUUID()}",
                        "",
                        overrideName,
                        ChargeItemType.COMMON_FEE,
                        0,
                        Money(deltaCents),
                        true,
                        0,
                    ),
                    1,
                )
            }
            val order = orderService.findOrderWithItems(orderId)
                ?: error("订单数据异常")
            service.applyOrder(order)
            // An explicit mode wins; otherwise a label implies package pricing.
            val mode = initialMode ?: if (label == null) "custom" else "package"
            eventRepository.track(
                mapOf("mode" to mode, "deltaCents" to deltaCents),
                "checkout_price_override",
            )
            service.recordPriceOverride(orderId, originalTotal, priceCents, extraArg, null)
            service.state.value = service.uiState.value.copy(message = "已按 ¥${Money(priceCents).format()} 结算")
            service.refreshUi()
        }.onFailure { throwable ->
            service.state.value = service.uiState.value.copy(message = throwable.message ?: "改价失败")
        }
    }
}
