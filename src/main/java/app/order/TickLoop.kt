/*
 * Emits the ViewModel clock's time, then waits one second, without end; it stops when the
 * collecting coroutine is cancelled.
 */
package app.order

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/** 每秒向 flow 发射一次当前时间戳。 */
class TickLoop(private val viewModel: OrderViewModel) {
    suspend fun run(collector: FlowCollector<Long>) {
        while (true) {
            collector.emit(viewModel.clock.currentTimeMillis())
            delay(1000L)
        }
    }
}
