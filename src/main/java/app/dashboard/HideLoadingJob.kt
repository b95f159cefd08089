/*
 * Calls checkConnection with false, while showLoading passes true.
 */
package app.dashboard

suspend fun hideLoading(viewModel: DashboardViewModel) {
    viewModel.checkConnection(false)
}
