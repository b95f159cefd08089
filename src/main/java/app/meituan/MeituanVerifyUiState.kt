/*
 * Immutable state of the verify flow, replaced through copy on each change; amounts are in cents,
 * and the confirmed fields are set only when confirmVouchers succeeds.
 */
package app.meituan

data class MeituanVerifyUiState(
    val step: MeituanVerifyStep = MeituanVerifyStep.INPUT,
    val preparing: Boolean = false,
    val confirming: Boolean = false,
    val code: String = "",
    val ticketName: String = "",
    val payAmountCents: Long = 0,
    val ticketInfo: String = "",
    val error: String? = null,
    val networkFailureWarning: String? = null,
    val confirmedAmountCents: Long = 0,
    val confirmedVoucherName: String = "",
    val confirmedVoucherCount: Int = 0
)
