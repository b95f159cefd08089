/*
 * Collects the dashboard UI state into the branch that binds cards and chips.
 */
package app.dashboard

import bo.run.doudou.timer.ui.dashboard.DashboardFragment

internal suspend fun DashboardFragment.collectState() {
  viewModel.uiState.collect(DashboardStateCollector(this, 0))
}
