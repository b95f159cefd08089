/*
 * Holds a plan's status, limits and days left for one store id, with dates kept as strings.
 */
package bo.run.doudou.timer.data.remote.dto

data class StorePackageDto(
    val storeId: String,
    val plan: String,
    val status: String,
    val startedAt: String?,
    val expiredAt: String?,
    val maxTables: Int?,
    val maxDevices: Int?,
    val active: Boolean,
    val daysLeft: Int,
    val updatedAt: String?,
)
