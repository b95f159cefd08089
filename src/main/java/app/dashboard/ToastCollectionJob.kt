package app.dashboard

import bo.run.doudou.timer.ui.dashboard.DashboardFragment

internal suspend fun DashboardFragment.collectToast() {
  // Feeds loadState to the default branch, which re-publishes the system notices.
  viewModel.loadState.collect(DashboardStateCollector(this, 4))
}
