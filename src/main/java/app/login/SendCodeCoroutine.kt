/*
 * Requests an SMS code and writes the result into the shared state; on success it also starts a
 * per-second resend countdown kept in the view model's resendTimerJob.
 */
package app.login

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** 发送验证码协程体。 */
internal suspend fun LoginViewModel.sendCode(phone: String) {
    val sendResult = authRepository.sendSmsCode(phone)
    sendResult.fold(
        onSuccess = { sendCodeData ->
            state.update {
                it.copy(
                    sendingCode = false,
                    showMockHint = sendCodeData.isMock,
                    info = if (sendCodeData.isMock) "已发送（mock 通道，验证码 123456）" else "验证码已发送",
                    error = null,
                )
            }
            resendTimerJob?.cancel()
            resendTimerJob = viewModelScope.launch {
                // With a cooldown of 3 the state shows 3, 2, 1 a second apart, then 0; a cooldown
                // of zero or less goes straight to 0.
                var remaining = sendCodeData.resendCooldown
                while (remaining > 0) {
                    state.update { it.copy(resendCountdown = remaining) }
                    delay(1000)
                    remaining--
                }
                state.update { it.copy(resendCountdown = 0) }
            }
        },
        onFailure = { throwable ->
            state.update { it.copy(sendingCode = false, error = throwable.message ?: "发送失败") }
        },
    )
}
