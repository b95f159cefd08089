/*
 * Holds the state of the voucher flow and runs its first step. On success, prepare fills the
 * ticket fields and moves step to CONFIRM, and confirmVouchers later reads those fields. The state
 * lives in mutableState, which the extension jobs share internally, and is exposed read-only as
 * uiState.
 */
package app.meituan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.MeituanVerifyRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MeituanVerifyViewModel(internal val meituanRepository: MeituanVerifyRepository) : ViewModel() {
    internal val mutableState = MutableStateFlow(MeituanVerifyUiState())
    val uiState: StateFlow<MeituanVerifyUiState> = mutableState.asStateFlow()

    /**
     * Clears only error; step, networkFailureWarning and the ticket fields keep their values.
     */
    fun reset() {
        mutableState.value = mutableState.value.copy(error = null)
    }

    fun prepare(code: String, extCode: String) {
        // Ignores calls while a lookup is in flight, so repeated taps start only one request.
        if (mutableState.value.preparing) {
            return
        }
        val inputCode = code
        mutableState.value = mutableState.value.copy(preparing = true, error = null)
        viewModelScope.launch {
            runCatching { meituanRepository.prepareVerify(inputCode, extCode) }.onSuccess { dto ->
                mutableState.value = mutableState.value.copy(
                    preparing = false,
                    step = MeituanVerifyStep.CONFIRM,
                    code = dto.code,
                    ticketName = dto.ticketName,
                    payAmountCents = dto.payAmountCents,
                    ticketInfo = dto.ticketInfo
                )
            }.onFailure { e ->
                mutableState.value = mutableState.value.copy(preparing = false, error = e.message ?: "验券失败")
            }
        }
    }
}
