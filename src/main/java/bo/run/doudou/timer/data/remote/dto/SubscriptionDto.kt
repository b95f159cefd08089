/*
 * Holds plan and status per id; storeId, dates and limits may be null.
 */
package bo.run.doudou.timer.data.remote.dto

data class SubscriptionDto(
    val id: String,
    val storeId: String?,
    val plan: String,
    val status: String,
    val startedAt: String?,
    val expiredAt: String?,
    val maxDevices: Int?,
    val maxTables: Int?,
)
