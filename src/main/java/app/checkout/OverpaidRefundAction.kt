/*
 * Refunds an overpaid amount on an order through the chosen payment method and shows the result in
 * the checkout state. The submitting flag is raised before the repository call and cleared on both
 * the failure path and the success path, and each path also sets a user message.
 */
package app.checkout

import bo.run.doudou.timer.domain.model.Money
import bo.run.doudou.timer.domain.model.PaymentMethod

/**
 * 结账页“退还多收”：按所选渠道退回多收的金额，重算价格并记录改价事件。
 */
class OverpaidRefundAction(
    private val controller: CheckoutViewModel,
    private val orderId: String,
    private val paymentMethod: PaymentMethod,
    private val amountCents: Long,
) {
    suspend operator fun invoke() {
        controller.state.value = controller.state.value.copy(submitting = true)
        val order = runCatching {
            // If this call fails, the early return skips applyOrder, tracking and the UI refresh.
            // The exception's message, or the fallback text, is shown instead.
            controller.orderRepository.refund(orderId, paymentMethod, amountCents, "退还多收")
        }.getOrElse { throwable ->
            controller.state.value = controller.state.value.copy(
                submitting = false,
                message = throwable.message ?: "退款失败",
            )
            return
        }
        controller.applyOrder(order)
        // deltaCents is negated, so a refund of 500 cents is tracked as -500.
        controller.eventRepository.track(
            properties = mapOf(
                "mode" to "overpaidRefund",
                "deltaCents" to -amountCents,
            ),
            name = "checkout_price_override",
        )
        controller.refreshUi()
        controller.state.value = controller.state.value.copy(
            submitting = false,
            message = "已退还 ¥${Money(amountCents).format()}（${paymentMethod.displayName}）",
        )
    }
}
