package bo.run.doudou.timer.data.remote.dto

/**
 * events is wrapped in an object rather than being a bare list, and it has no default.
 */
data class SyncEventsRequest(
    val events: List<EventDto>,
)
