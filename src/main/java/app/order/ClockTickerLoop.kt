/*
 * Emits the current time in milliseconds to the collector every second until the coroutine is
 * cancelled.
 */
package app.order

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

suspend fun runClockTicker(tickTarget: FlowCollector<Any?>, owner: OrderSummaryViewModel) { while (true) { val now = System.currentTimeMillis(); tickTarget.emit(now); delay(1000) } }
