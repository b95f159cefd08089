/*
 * One verify log entry; its certificate ids are kept as a single String, and each field defaults
 * to empty, zero or false.
 */
package bo.run.doudou.timer.data.remote.dto

data class DouyinVerifyLogDto(
    val id: String = "",
    val createdAt: String = "",
    val certificateIds: String = "",
    val amountCents: Long = 0L,
    val success: Boolean = false,
    val errorMessage: String = "",
    val orderId: String = ""
)
