/*
 * Collects planMutable strings into the collector branch that hands them to t0_2.
 */
package app.dashboard

import bo.run.doudou.timer.ui.dashboard.DashboardFragment

internal suspend fun DashboardFragment.collectRefresh() {
  viewModel.planMutable.collect(DashboardStateCollector(this, 3))
}
