/*
 * Confirm request body; none of the four fields has a default, so callers must supply each one.
 */
package bo.run.doudou.timer.data.remote.dto

data class DouyinVerifyConfirmRequest(
    val verifyToken: String,
    val encryptedCodes: List<String>,
    val amountCents: Long,
    val orderId: String
)
