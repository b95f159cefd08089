/*
 * Wraps a single recorded flag for a dashboard message record result.
 */
package bo.run.doudou.timer.data.remote.dto

data class DashboardMessageRecordResponse(
    val recorded: Boolean
)
