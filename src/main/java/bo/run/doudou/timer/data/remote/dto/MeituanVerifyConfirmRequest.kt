/*
 * Request body for a verification confirm; all five fields have no defaults, so each must be
 * given.
 */
package bo.run.doudou.timer.data.remote.dto

data class MeituanVerifyConfirmRequest(
    val code: String,
    val ticketInfo: String,
    val num: Int,
    val amountCents: Long,
    val orderId: String,
)
