package app.dashboard

import bo.run.doudou.timer.data.remote.dto.DashboardMessageDto

/**
 * serverMessage keeps the source DTO for notices built from server messages.
 */
data class DashboardNotice(
    val id: String,
    val level: String,
    val text: String,
    val actionText: String,
    val durationSeconds: Int,
    val intervalMinutes: Int,
    val kind: NoticeKind,
    val serverMessage: DashboardMessageDto?,
)
