/*
 * Carries two optional update timestamps as strings; either may be null.
 */
package bo.run.doudou.timer.data.remote.dto

data class SyncStateDto(
    val configUpdatedAt: String?,
    val ordersUpdatedAt: String?
)
