/*
 * Collects the log view model's state while the fragment view is started, feeding the refresh
 * spinner, the list adapter and StateHandler.handle.
 */
package app.meituan

import androidx.lifecycle.whenStarted
import app.billing.mapping.StateHandler
import bo.run.doudou.timer.ui.meituan.MeituanVerifyLogFragment

suspend fun MeituanVerifyLogFragment.observeLogsScope() {
  viewLifecycleOwner.whenStarted
  {
    viewModel.uiState.collect { state ->
      ctx.swipeRefresh.isRefreshing = state.loadingInitial
      adapter.submitList(state.items)
      StateHandler.handle(state.message)
    }
  }
}
