package bo.run.doudou.timer.data.remote.dto

/**
 * results is a non-nullable list with no default, unlike the subscription DTOs.
 */
data class SyncEventsResponse(
    val results: List<EventSyncResultDto>,
)
