package app.billing.mapping

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/** Flow helpers the order files call (OrderDetailLoader): collectLatest as kotlinx.coroutines has it. */
object StateFlowFactory {
    suspend fun <T> collectLatest(flow: Flow<T>, action: suspend (T) -> Unit) = flow.collectLatest(action)
}
