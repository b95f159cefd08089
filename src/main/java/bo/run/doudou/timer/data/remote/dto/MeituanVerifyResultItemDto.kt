/*
 * Holds one result entry (deal title, pay amount in cents, receipt code); each field defaults to
 * empty or zero.
 */
package bo.run.doudou.timer.data.remote.dto

data class MeituanVerifyResultItemDto(
    val dealTitle: String = "",
    val payAmountCents: Long = 0L,
    val receiptCode: String = ""
)
