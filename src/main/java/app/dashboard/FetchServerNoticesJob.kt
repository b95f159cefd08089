/*
 * After a two-second wait, fetches the server messages and queues each one as a SERVER notice
 * whose id is "server-" plus the message id. It then asks the view model to show the next notice.
 */
package app.dashboard

import kotlinx.coroutines.delay

suspend fun fetchServerNotices(viewModel: DashboardViewModel) {
    delay(2_000L)
    // noticesJob is cleared even when the view model is inactive and the fetch is skipped.
    viewModel.noticesJob = null
    if (!viewModel.active) return
    val messages = viewModel.dashboardMessageRepository.getDashboardMessages()
    viewModel.lastNoticesFetchAt = System.currentTimeMillis()
    messages.forEach { message ->
        val frequency = (message.displayFrequencyMinutes ?: 0).coerceAtLeast(0)
        viewModel.enqueueNotice(
            DashboardNotice(
                noticeId = "server-${message.id}",
                pillType = message.level,
                pillText = message.text,
                actionLabel = message.actionText,
                durationSeconds = message.displayDurationSeconds,
                intervalMinutes = frequency,
                kind = NoticeKind.SERVER,
                serverMessage = message,
            ),
        )
    }
    viewModel.showNextNotice()
}
