/*
 * Holds one event's sync result: its id, status text, and an optional message.
 */
package bo.run.doudou.timer.data.remote.dto

data class EventSyncResultDto(
    val id: String,
    val status: String,
    val message: String?,
)
