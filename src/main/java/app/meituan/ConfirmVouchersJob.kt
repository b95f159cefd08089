/*
 * Confirms a prepared voucher as an extension on MeituanVerifyViewModel. It sends the code and
 * ticket info that prepare stored to confirmVerify inside viewModelScope, then writes the outcome
 * back into mutableState. On success, step moves to DONE and the totals come from the returned
 * results; on failure, confirming is cleared and either error or networkFailureWarning is set.
 */
package app.meituan

import androidx.lifecycle.viewModelScope
import app.auth.VerifyException
import kotlinx.coroutines.launch

fun MeituanVerifyViewModel.confirmVouchers(
    payAmountCents: Long,
    extCode: String
) {
    // Snapshot taken before launching, so the request and the name fallback use code, ticketInfo
    // and ticketName as they stood at call time.
    val state = mutableState.value
    viewModelScope.launch {
        runCatching {
            meituanRepository.confirmVerify(
                code = state.code,
                ticketInfo = state.ticketInfo,
                quantity = 1,
                payAmountCents = payAmountCents,
                extCode = extCode
            )
        }.onSuccess { dto ->
            if (!dto.success) {
                mutableState.value = mutableState.value.copy(confirming = false, error = "核销失败")
                return@onSuccess
            }
            // Sums every returned result; for example, results of 1500 and 800 cents give 2300.
            val confirmedAmount = dto.results.sumOf { it.payAmountCents }
            // Deal titles are trimmed, blanks dropped and duplicates removed before joining; if
            // none remain, the prepared ticket name or a fixed default is used.
            val confirmedTicketName = dto.results
                .map { it.dealTitle.trim() }
                .filter { it.isNotBlank() }
                .distinct()
                .joinToString("、")
            mutableState.value = mutableState.value.copy(
                confirming = false,
                step = MeituanVerifyStep.DONE,
                confirmedAmountCents = confirmedAmount,
                confirmedVoucherName = if (confirmedTicketName.isBlank()) {
                    state.ticketName.ifBlank { "美团团购券" }
                } else {
                    confirmedTicketName
                },
                confirmedVoucherCount = dto.results.size
            )
        }.onFailure { e ->
            if (e is VerifyException && !e.completed) {
                // An uncompleted VerifyException goes to networkFailureWarning, not error. Its
                // fallback text asks to check on Meituan whether the voucher was already used
                // before retrying.
                mutableState.value = mutableState.value.copy(
                    confirming = false,
                    networkFailureWarning = e.message ?: "请先在美团侧核实该券是否已核销，确认未核销再重试"
                )
            } else {
                mutableState.value = mutableState.value.copy(confirming = false, error = e.message ?: "核销失败")
            }
        }
    }
}
