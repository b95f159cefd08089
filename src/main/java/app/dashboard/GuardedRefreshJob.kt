/*
 * Skips the call if a refresh is already running; the finally block clears the flag even when
 * refresh throws.
 */
package app.dashboard

suspend fun guardedRefresh(viewModel: DashboardViewModel) {
    if (viewModel.refreshing.value) return
    viewModel.refreshing.value = true
    try {
        RefreshLoader(viewModel).refresh()
    } finally {
        viewModel.refreshing.value = false
    }
}
