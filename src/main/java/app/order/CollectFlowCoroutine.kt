/*
 * Emits one null value to the given collector and returns.
 */
package app.order

import kotlinx.coroutines.flow.FlowCollector

class CollectFlowCoroutine {
    suspend fun run(collected: FlowCollector<Unit?>) {
        collected.emit(null)
    }
}
