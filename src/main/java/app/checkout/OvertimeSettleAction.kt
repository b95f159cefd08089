package app.checkout

import bo.run.doudou.timer.domain.model.OrderAdjustmentKind

class OvertimeSettleAction(
    private val controller: CheckoutViewModel,
    private val orderId: String,
    private val adjustCents: Long,
    private val periods: Int,
    private val pricing: CheckoutUiState,
    private val durationMillis: Long,
) {
    suspend operator fun invoke() {
        // Any failure in these steps becomes the notice, and steps already completed are not
        // rolled back.
        runCatching {
            // 把超时费用的调整写成订单调价单
            controller.addAdjustment(
                orderId = orderId,
                kind = OrderAdjustmentKind.OVERTIME,
                amountCents = adjustCents,
                reason = "×$periods",
            )
            // 重新读取订单，按调价后的数据重算金额
            val order = controller.orderService.findOrderWithItems(orderId)
            // A missing order throws here, and that message becomes the notice.
            checkNotNull(order) { "订单数据异常" }
            controller.recalculatePricing(order)
            val autoFee = pricing.automaticOvertimeFeeCents
            // Zero periods means the whole overtime is waived.
            val note = if (periods == 0) "全免超时" else "超时按 $periods 个周期收取"
            controller.recordOvertimeCharge(
                orderId = orderId,
                feeCents = autoFee,
                durationMillis = durationMillis,
                note = note,
                groupId = "overtime",
            )
            controller.state.value = controller.state.value.copy(notice = "超时计费已调整为 $periods 个周期")
            // Refresh runs only after the charge is recorded.
            controller.refreshCheckout()
        }.onFailure { throwable ->
            controller.state.value = controller.state.value.copy(notice = throwable.message ?: "调整超时计费失败")
        }
    }
}
