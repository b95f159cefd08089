/*
 * Collects the current notice into the banner-drawing collector branch.
 */
package app.dashboard

import bo.run.doudou.timer.ui.dashboard.DashboardFragment

internal suspend fun DashboardFragment.collectBanner() {
  viewModel.currentNotice.collect(DashboardStateCollector(this, 1))
}
