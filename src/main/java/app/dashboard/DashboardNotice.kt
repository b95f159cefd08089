/*
 * Holds one queued dashboard notice: pill type and text, action label, display duration in
 * seconds, repeat interval in minutes, and the server message it came from, if any.
 */
package app.dashboard

import bo.run.doudou.timer.data.remote.dto.DashboardMessageDto

data class DashboardNotice(
    val noticeId: String,
    val pillType: String,
    val pillText: String,
    val actionLabel: String,
    val durationSeconds: Int,
    val intervalMinutes: Int,
    val kind: NoticeKind,
    val serverMessage: DashboardMessageDto?,
)
