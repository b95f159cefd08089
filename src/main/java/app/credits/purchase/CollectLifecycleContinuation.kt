/*
 * Runs the state and event collectors side by side while the view is at least STARTED;
 * repeatOnLifecycle cancels both on stop and relaunches them on restart.
 */
package app.credits.purchase

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import bo.run.doudou.timer.ui.discover.ReviewAssistantFragment
import kotlinx.coroutines.launch

internal suspend fun ReviewAssistantFragment.collectLifecycle() {
  viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
    launch { collectState() }
    launch { collectEvents() }
  }
}
