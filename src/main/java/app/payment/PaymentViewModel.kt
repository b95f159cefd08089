/*
 * Runs a scan-to-pay checkout. A scanned payment code is validated, a charge is started through
 * the Alipay or Wxpay repository, and each trade result is folded into one shared state flow that
 * the UI observes. submitAuthCode starts the charge, and handleQueryResult maps each result to a
 * step. While the trade is PAYING, startPaymentPolling queries it again. Only one polling job runs
 * at a time, because each start cancels the previous one.
 */
package app.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bo.run.doudou.timer.data.remote.dto.WxpayTradeDto
import bo.run.doudou.timer.domain.model.PaymentMethod
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.auth.AlipayMicropayContinuation
import app.auth.AlipayTradeContinuation
import app.auth.PaymentRepository
import app.auth.WxpayMicropayContinuation
import app.auth.WxpayRepository
import app.auth.WxpayTradeContinuation
import app.payment.WxpayMicropayStep as PaymentStep

class PaymentViewModel(
    val wxpayRepository: WxpayRepository,
    val alipayRepository: PaymentRepository,
) : ViewModel() {

    companion object {
        /**
         * Matches eighteen digits starting with 10 through 15, for example "134567890123456789".
         * Codes here start with 1 and Alipay codes start with 2 or 3, so no code matches both
         * patterns.
         */
        private val WXPAY_PATTERN = Regex("^1[0-5][0-9]{16}$")
        /**
         * Matches codes that start with 25 through 30 and have 16 to 24 digits in total, for
         * example 28 followed by 14 digits.
         */
        private val ALIPAY_PATTERN = Regex("^(2[5-9]|30)[0-9]{14,22}$")
    }

    /**
     * This is public and mutable so CancelPayment can write to it; observers get the read-only
     * view below.
     */
    val _state = MutableStateFlow(
        WxpayMicropayUiState(
            step = PaymentStep.INPUT,
            submitting = false,
            tradeId = null,
            payingHint = "等待顾客付款…",
            payingSeconds = 0,
            canReverse = false,
            error = null,
            paidCents = 0L,
            paymentMethod = PaymentMethod.WECHAT_MICROPAY,
        ),
    )
    val state: StateFlow<WxpayMicropayUiState> = _state.asStateFlow()

    private var pollingJob: Job? = null
    /**
     * This is the method chosen on screen and is used only to check the scanned code. The method
     * actually charged, and later queried or reversed, is stored in state.paymentMethod.
     */
    var paymentMethod: PaymentMethod = PaymentMethod.WECHAT_MICROPAY

    fun clearMessage() {
        _state.value = _state.value.copy(error = null)
    }

    fun submitAuthCode(
        subMchId: String,
        amountCents: Long,
        authCode: String,
    ) {
        // A second submit is ignored while one is in flight or once the screen has left code
        // entry.
        if (_state.value.submitting || _state.value.step != PaymentStep.INPUT) return
        val code = authCode.trim().toString()

        val matchedWxpay = code.matches(WXPAY_PATTERN)
        val matchedAlipay = code.matches(ALIPAY_PATTERN)
        val brand = if (paymentMethod == PaymentMethod.ALIPAY_MICROPAY) "支付宝" else "微信"

        // A code that matches neither pattern is rejected, and so is a code of the other method,
        // so choosing WECHAT_MICROPAY and scanning an Alipay code shows an error instead of
        // charging.
        when {
            !matchedWxpay && !matchedAlipay -> {
                _state.value = _state.value.copy(error = "付款码无效，请扫顾客" + brand + "「收付款」条码")
                return
            }
            matchedAlipay && paymentMethod == PaymentMethod.WECHAT_MICROPAY -> {
                _state.value = _state.value.copy(error = "这是支付宝付款码，请返回选择「支付宝付款码」收款")
                return
            }
            matchedWxpay && paymentMethod == PaymentMethod.ALIPAY_MICROPAY -> {
                _state.value = _state.value.copy(error = "这是微信付款码，请返回选择「微信付款码」收款")
                return
            }
        }
        if (amountCents <= 0L) {
            _state.value = _state.value.copy(error = "请输入有效的收款金额")
            return
        }

        // Pick the payment method from the code pattern that matched
        val effectiveMethod = when {
            matchedAlipay -> PaymentMethod.ALIPAY_MICROPAY
            else -> PaymentMethod.WECHAT_MICROPAY
        }
        // paidCents holds the requested amount until a successful result replaces it with its
        // totalFeeCents.
        _state.value = _state.value.copy(submitting = true, error = null, paidCents = amountCents, paymentMethod = effectiveMethod)
        viewModelScope.launch {
            runCatching {
                val subMch = subMchId.ifBlank { null }
                if (effectiveMethod == PaymentMethod.ALIPAY_MICROPAY) {
                    alipayRepository.callEnvelope(
                        failMessage = "发起收款失败",
                        block = AlipayMicropayContinuation(alipayRepository, subMch, amountCents, code)::invoke,
                    )
                } else {
                    wxpayRepository.callEnvelope(
                        fallback = "发起收款失败",
                        block = WxpayMicropayContinuation(wxpayRepository, subMch, amountCents, code)::invoke,
                    )
                }
            }.onSuccess { result ->
                handleQueryResult(result, startPolling = true)
            }.onFailure { e ->
                _state.value = _state.value.copy(submitting = false, error = e.message ?: "发起收款失败")
            }
        }
    }

    fun cancelPolling() {
        pollingJob?.cancel()
        pollingJob = null
    }

    override fun onCleared() {
        cancelPolling()
    }

    /** Applies a trade result to the state; starts polling for a pending payment when asked. */
    fun handleQueryResult(result: WxpayTradeDto, startPolling: Boolean) {
        when {
            result.isSuccess -> {
                onPaymentSuccess(result)
            }
            result.isPaying -> {
                // A missing or blank errMessage falls back to the default waiting hint.
                val hint = result.errMessage?.takeIf { it.isNotBlank() } ?: "等待顾客付款…"
                _state.value = _state.value.copy(step = PaymentStep.PAYING, submitting = false, tradeId = result.id, payingHint = hint)
                // The polling loop passes false, so applying its own query result never restarts
                // the loop or resets the elapsed counter.
                if (startPolling) {
                    startPaymentPolling()
                }
            }
            // Reversed and all other unsuccessful results stop polling and reset to INPUT,
            // clearing tradeId, the timer and canReverse.
            result.isReversed -> {
                cancelPolling()
                _state.value = _state.value.copy(
                    step = PaymentStep.INPUT, submitting = false, tradeId = null,
                    payingSeconds = 0, canReverse = false, error = "该笔收款已撤销，请重新扫码",
                )
            }
            else -> {
                cancelPolling()
                _state.value = _state.value.copy(
                    step = PaymentStep.INPUT, submitting = false, tradeId = null,
                    payingSeconds = 0, canReverse = false,
                    error = result.errMessage?.takeIf { it.isNotBlank() } ?: "支付失败，请重新扫码收款",
                )
            }
        }
    }

    /**
     * Stops polling and moves to DONE; a null result keeps the amount recorded at submit.
     */
    fun onPaymentSuccess(result: WxpayTradeDto?) {
        cancelPolling()
        _state.value = _state.value.copy(
            step = PaymentStep.DONE,
            submitting = false,
            paidCents = result?.totalFeeCents ?: _state.value.paidCents,
        )
    }

    fun startPaymentPolling() {
        // Cancelling the earlier job first means elapsed always counts from zero in the new loop.
        cancelPolling()
        pollingJob = viewModelScope.launch {
            var elapsed = 0
            while (true) {
                delay(1000)
                elapsed += 1
                // Reversal is offered from the 15th second onward.
                _state.value = _state.value.copy(payingSeconds = elapsed, canReverse = elapsed >= 15)
                // Query the trade every third second
                if (elapsed % 3 != 0) continue
                // A cleared tradeId ends the loop.
                val currentTradeId = _state.value.tradeId ?: break
                // While submitting is set, the query is skipped and the next try comes three
                // seconds later.
                if (_state.value.submitting) continue
                runCatching {
                    if (_state.value.paymentMethod == PaymentMethod.ALIPAY_MICROPAY) {
                        alipayRepository.callEnvelope(
                            failMessage = "查询支付结果失败",
                            block = AlipayTradeContinuation(alipayRepository, currentTradeId)::invoke,
                        )
                    } else {
                        wxpayRepository.callEnvelope(
                            fallback = "查询支付结果失败",
                            block = WxpayTradeContinuation(wxpayRepository, currentTradeId)::invoke,
                        )
                    }
                }.onSuccess { result ->
                    if (_state.value.step != PaymentStep.PAYING) return@launch
                    // If the step has left PAYING, either before or after the result is applied,
                    // the whole polling coroutine returns, so polling stops at DONE or INPUT.
                    handleQueryResult(result, startPolling = false)
                    if (_state.value.step != PaymentStep.PAYING) return@launch
                }.onFailure { _ ->
                    // Polling failure is non-fatal — continue polling
                }
            }
        }
    }
}
