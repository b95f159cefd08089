/*
 * Carries a code, ticket name, pay amount in cents and ticket info; each defaults to empty or
 * zero, so no argument is required.
 */
package bo.run.doudou.timer.data.remote.dto

data class MeituanVerifyPrepareDto(
    val code: String = "",
    val ticketName: String = "",
    val payAmountCents: Long = 0L,
    val ticketInfo: String = ""
)
