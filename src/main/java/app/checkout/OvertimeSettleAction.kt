/*
 * Records a manual overtime charge on an order as an adjustment, reloads the order so its pricing
 * is recomputed, and logs a price override against the automatically computed overtime fee. All
 * steps run inside one runCatching, so a failure at any step skips the steps after it and shows an
 * error message. Steps that already ran are not undone.
 */
package app.checkout

import bo.run.doudou.timer.domain.model.OrderAdjustmentKind

class OvertimeSettleAction(
    private val controller: CheckoutViewModel,
    private val orderId: String,
    private val adjustCents: Long,
    private val periods: Int,
    private val pricing: CheckoutUiState,
    private val targetCents: Long,
) {
    suspend operator fun invoke() {
        runCatching {
            // 把超时费用的调整写成订单调价单
            controller.applyAdjustment(
                orderId = orderId,
                kind = OrderAdjustmentKind.OVERTIME,
                delta = adjustCents,
                note = "×$periods",
            )
            // 重新读取订单，按调价后的数据重算金额
            val order = controller.orderRepository.findOrderWithItems(orderId)
            // A missing order throws IllegalStateException with this message, which the onFailure
            // branch then displays.
            checkNotNull(order) { "订单数据异常" }
            controller.applyOrder(order)
            // The original amount comes from the pricing snapshot passed in, not from the reloaded
            // order.
            val autoFee = pricing.automaticOvertimeFeeCents
            // When periods is 0, the note records that overtime is fully waived.
            val note = if (periods == 0) "全免超时" else "超时按 $periods 个周期收取"
            controller.recordPriceOverride(
                orderId = orderId,
                originalCents = autoFee,
                targetCents = targetCents,
                note = note,
                mode = "overtime",
            )
            controller.state.value = controller.state.value.copy(message = "超时计费已调整为 $periods 个周期")
            controller.refreshUi()
        }.onFailure { throwable ->
            controller.state.value = controller.state.value.copy(message = throwable.message ?: "调整超时计费失败")
        }
    }
}
