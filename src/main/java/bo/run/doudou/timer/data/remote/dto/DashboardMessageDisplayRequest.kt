/*
 * Carries only a session id, which is non-null and has no default.
 */
package bo.run.doudou.timer.data.remote.dto

data class DashboardMessageDisplayRequest(
    val sessionId: String
)
