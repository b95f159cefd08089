/*
 * Holds one activation code; only code is required, and every other field may be null.
 */
package bo.run.doudou.timer.data.remote.dto

data class ActivationCodeDto(
    val code: String,
    val orderId: String?,
    val packageCode: String?,
    val packageName: String?,
    val seats: Int?,
    val durationDays: Int?,
    val status: String?,
    val usedStoreId: String?,
    val usedAt: String?,
)
