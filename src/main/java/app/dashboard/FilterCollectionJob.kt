/*
 * Collects the refreshing flag so the collector can stop the refresh spinner.
 */
package app.dashboard

import bo.run.doudou.timer.ui.dashboard.DashboardFragment

internal suspend fun DashboardFragment.collectFilter() {
  viewModel.refreshing.collect(DashboardStateCollector(this, 2))
}
