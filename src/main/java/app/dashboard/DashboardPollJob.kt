/*
 * Every eight seconds, launches checkConnection(false) in the view model scope unless noticeMutex
 * is held.
 */
package app.dashboard

import androidx.lifecycle.viewModelScope
import bo.run.doudou.timer.ui.dashboard.DashboardFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun pollDashboard(fragment: DashboardFragment) {
    // The loop ends only when this coroutine is cancelled.
    while (true) {
        if (!fragment.viewModel.noticeMutex.isLocked) {
            fragment.viewModel.viewModelScope.launch { fragment.viewModel.checkConnection(false) }
        }
        delay(8_000L)
    }
}
