/*
 * Emits wall-clock millis to the collector about every second until the calling coroutine is
 * cancelled.
 */
package app.dashboard

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class TimerTickLoop(private val owner: DashboardViewModel) {
    suspend fun tick(
        collector: FlowCollector<Long>,
    ) {
        while (true) {
            val now = System.currentTimeMillis()
            collector.emit(now)
            delay(1_000L)
        }
    }
}
