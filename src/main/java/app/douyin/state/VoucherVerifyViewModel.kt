/*
 * Holds the verification state in a mutable flow that is exposed read-only, while the prepare and
 * confirm extension functions update it directly through the internal field. startVerification
 * checks and sets preparing before launching prepareVerify in the view model scope, so a second
 * call made while one is running returns at once.
 */
package app.douyin.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.DouyinVoucherRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class VoucherVerifyViewModel(
    internal val repository: DouyinVoucherRepository,
) : ViewModel() {
    internal val _state = MutableStateFlow(
        DouyinVerifyUiState(
            step = Dispatcher.INPUT,
            preparing = false,
            confirming = false,
            verifyToken = null,
            certificates = emptyList(),
            error = null,
            scanRetryRequired = false,
            confirmedAmountCents = 0L,
            confirmedVoucherName = "抖音团购券",
            confirmedVoucherCount = 0,
            completionMessage = "核销成功",
        )
    )
    val state = _state.asStateFlow()
    val selectedCertificateIds = mutableSetOf<Long>()

    fun reset() {
        // Clears only the error; step, token and certificates are kept.
        _state.value = _state.value.copy(error = null)
    }

    fun startVerification(qrCode: String?, voucherCode: String?) {
        if (_state.value.preparing) return
        _state.value = _state.value.copy(preparing = true, error = null, scanRetryRequired = false)
        viewModelScope.launch {
            prepareVerify(qrCode, voucherCode)
        }
    }

}
