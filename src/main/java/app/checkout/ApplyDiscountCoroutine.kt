package app.checkout

import bo.run.doudou.timer.domain.model.Money

internal suspend fun applyDiscount(discountInputCents: Long, orderViewModel: CheckoutViewModel, paymentOrderId: String, reasonText: String) {
        // Negative input is clamped to zero, and zero clears the discount: the input text becomes
        // empty and the cleared message is shown.
        val discountCents = discountInputCents.coerceAtLeast(0L)
        val amountYuan = orderViewModel.discountInput.trim().toDoubleOrNull() ?: 0.0
        val previousDiscount = Money.ofYuan(amountYuan.coerceAtLeast(0.0))
        runCatching {
            orderViewModel.discountInput = if (discountCents == 0L) "" else Money(discountCents).format()
            orderViewModel.orderService.adjustExpectedEnd(paymentOrderId, Money(discountCents))
            val order = orderViewModel.orderService.findOrderWithItems(paymentOrderId)
                ?: error("订单数据异常")
            orderViewModel.recalculate(order)
            // 记录整单减免调整历史
            orderViewModel.recordAdjustment(paymentOrderId, previousDiscount, discountCents, reasonText, "discount")
            orderViewModel.state.value = orderViewModel.state.value.copy(
                discountText = if (discountCents == 0L) "整单减免已清除" else "整单减免已调整为 ¥${Money(discountCents).format()}",
            )
            orderViewModel.notifyStateChanged()
        }.onFailure {
            // Any failure lands here, including a missing order, and its message replaces
            // discountText.
            orderViewModel.state.value = orderViewModel.state.value.copy(
                discountText = it.message ?: "调整整单减免失败",
            )
        }
    }
