/*
 * Holds login screen state in a mutable flow exposed read-only, and starts a one-time-code request
 * for a phone number once it passes a format check and no resend countdown is running.
 */
package app.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import app.auth.EventRepository
import app.sync.OrderSyncer
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LoginViewModel(
    val authRepository: AuthRepository,
    val syncManager: OrderSyncer,
    val tracker: EventRepository,
) : ViewModel() {
    val state = MutableStateFlow(LoginUiState(false, false, 0, false, null, null, false))

    val uiState: StateFlow<LoginUiState> = state.asStateFlow()

    var resendTimerJob: Job? = null

    fun sendOtp(phone: String) {
        val normalizedPhone = phone.trim()
        // Only a trimmed value of exactly 11 characters starting with 1 passes; a 10-character
        // number sets the error and stops here.
        if (normalizedPhone.length != 11 || !normalizedPhone.startsWith("1")) {
            state.update { it.copy(error = "请输入正确的 11 位手机号") }
            return
        }
        // A running resend countdown blocks another request.
        if (state.value.resendCountdown > 0) return

        tracker.track(null, "login_otp_request")
        // sendingCode is set before launching, so the screen shows the request at once.
        state.update { it.copy(sendingCode = true) }
        viewModelScope.launch { sendCode(normalizedPhone) }
    }

}
