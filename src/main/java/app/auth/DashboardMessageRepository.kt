/*
 * Fetches dashboard messages and records displays and clicks, and no call lets a thrown exception
 * escape.
 */
package app.auth

import bo.run.doudou.timer.data.remote.api.DoudouApi
import bo.run.doudou.timer.data.remote.dto.DashboardMessageDisplayRequest

class DashboardMessageRepository(
    private val api: DoudouApi,
    eventRepository: EventRepository,
) {
    /**
     * The session id is read once here and sent as the user id when fetching messages and
     * recording displays.
     */
    private val userId = eventRepository.sessionId

    /**
     * Gives an empty result when the call throws, reports failure or has no data.
     */
    suspend fun getDashboardMessages() =
        runCatching { api.getDashboardMessages(userId) }.getOrNull()
            ?.takeIf { it.isSuccess }?.data.orEmpty()

    suspend fun recordDashboardMessageDisplay(messageId: String) {
        runCatching {
            api.recordDashboardMessageDisplay(messageId, DashboardMessageDisplayRequest(userId))
        }
    }

    suspend fun recordDashboardMessageClick(messageId: String) {
        runCatching {
            api.recordDashboardMessageClick(messageId)
        }
    }
}
