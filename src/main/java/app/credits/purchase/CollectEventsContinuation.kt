/*
 * Shows each message from the view model's effects flow via showStatus, suspending until the
 * coroutine is cancelled.
 */
package app.credits.purchase

import bo.run.doudou.timer.ui.discover.ReviewAssistantFragment
import kotlinx.coroutines.flow.collect

internal suspend fun ReviewAssistantFragment.collectEvents() {
  getViewModel().effects.collect { message ->
    showStatus(message)
  }
}
