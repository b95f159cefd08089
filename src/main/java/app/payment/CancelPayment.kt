/*
 * Reverses a pending trade through the repository that matches the payment method stored in state,
 * then writes the outcome into the view model's state. On success the screen returns to code
 * entry. A TableNotFoundException is treated as a completed payment. Any other failure shows its
 * message and restarts polling.
 */
package app.payment

import bo.run.doudou.timer.domain.model.PaymentMethod
import app.auth.TableNotFoundException

class CancelPayment(private val viewModel: PaymentViewModel, private val tradeId: String) {
    suspend fun run() {
        runCatching {
            val method = viewModel.state.value.paymentMethod
            if (method == PaymentMethod.ALIPAY_MICROPAY) {
                viewModel.alipayRepository.reverseTrade(tradeId)
            } else {
                viewModel.wxpayRepository.reverseWxpay(tradeId)
            }
        }.onSuccess {
            viewModel._state.value = viewModel._state.value.copy(
                step = WxpayMicropayStep.INPUT, submitting = false,
                tradeId = null, payingSeconds = 0, canReverse = false,
                error = "已撤销，未收款",
            )
        }.onFailure {
            when (it) {
                is TableNotFoundException -> {
                    // Passing null keeps the paidCents already in state as the paid amount.
                    viewModel.onPaymentSuccess(null)
                }
                else -> {
                    viewModel._state.value = viewModel._state.value.copy(submitting = false)
                    viewModel._state.value = viewModel._state.value.copy(error = it.message ?: "撤销失败")
                    // Resume polling since cancel failed
                    viewModel.startPaymentPolling()
                }
            }
        }
    }
}
