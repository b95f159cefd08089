package bo.run.doudou.timer.data.remote.dto

/**
 * results has no default and cannot be null, so callers always receive a list.
 */
data class SyncOrderLogsResponse(
    val results: List<OrderLogSyncResultDto>,
)
