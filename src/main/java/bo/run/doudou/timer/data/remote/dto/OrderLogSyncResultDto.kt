/*
 * Carries the server's answer for one synced order log entry.
 */
package bo.run.doudou.timer.data.remote.dto

/**
 * id and status are non-null, but message may be null.
 */
data class OrderLogSyncResultDto(
    val id: String,
    val status: String,
    val message: String?,
)
