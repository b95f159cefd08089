/*
 * Ends the current notice after durationMillis: the timer job and start time are always cleared.
 */
package app.dashboard

import kotlinx.coroutines.delay

suspend fun resetAfterDelay(durationMillis: Long, viewModel: DashboardViewModel) {
    delay(durationMillis)
    viewModel.noticeTimerJob = null
    viewModel.noticeStartedAtMs = 0L
    // When inactive, it stops here, so the remaining time is kept and nothing is dismissed.
    if (!viewModel.active) return
    viewModel.remainingNoticeDurationMs = 0L
    viewModel.dismissCurrent()
}
