/*
 * Applies a whole-order discount in cents to a pending order and reports the outcome through the
 * view model's state message. It reads the previous discount from the text field, rewrites the
 * field, stores the new expected end in the repository, reloads the order and records the change.
 * Any exception thrown inside is caught and its message is shown.
 */
package app.checkout

import bo.run.doudou.timer.domain.model.Money

internal suspend fun applyDiscount(discountInputCents: Long, orderViewModel: CheckoutViewModel, paymentOrderId: String, reasonText: String) {
        // Negative input is clamped to 0, and 0 means the discount is cleared.
        val discountCents = discountInputCents.coerceAtLeast(0L)
        // The previous value has to be read here, before the field is overwritten below. Blank or
        // non-numeric text counts as 0.
        val amountYuan = orderViewModel.discountText.trim().toDoubleOrNull() ?: 0.0
        val previousDiscount = Money.ofYuan(amountYuan.coerceAtLeast(0.0))
        runCatching {
            orderViewModel.discountText = if (discountCents == 0L) "" else Money(discountCents).format()
            orderViewModel.orderRepository.adjustExpectedEnd(paymentOrderId, Money(discountCents))
            val order = orderViewModel.orderRepository.findOrderWithItems(paymentOrderId)
                ?: error("订单数据异常")
            orderViewModel.applyOrder(order)
            // 记录整单减免调整历史
            orderViewModel.recordAmountAdjust(paymentOrderId, previousDiscount.cents, discountCents, reasonText, "discount")
            orderViewModel.state.value = orderViewModel.state.value.copy(
                message = if (discountCents == 0L) "整单减免已清除" else "整单减免已调整为 ¥${Money(discountCents).format()}",
            )
            orderViewModel.refreshUi()
        }.onFailure {
            // Any failure lands here, including a missing order, and its message is shown
            // as the message.
            orderViewModel.state.value = orderViewModel.state.value.copy(
                message = it.message ?: "调整整单减免失败",
            )
        }
    }
