/*
 * Calls checkConnection with true, the counterpart of hideLoading's false.
 */
package app.dashboard

suspend fun showLoading(viewModel: DashboardViewModel) {
    viewModel.checkConnection(true)
}
