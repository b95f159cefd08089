/*
 * One verification log entry, with the amount held in cents as a Long; every field has a default.
 */
package bo.run.doudou.timer.data.remote.dto

data class MeituanVerifyLogDto(
    val id: String = "",
    val createdAt: String = "",
    val ticketName: String = "",
    val num: Int = 0,
    val amountCents: Long = 0,
    val success: Boolean = false,
    val errorMessage: String = "",
    val orderId: String = "",
)
