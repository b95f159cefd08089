package app.reports

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The reports screen's refresh on resume: pushes the local orders not yet synced. */
class ReportsRefresher(
    private val viewModel: OrderRecordsViewModel,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The summary is not shown; the screen follows the orders table, which the sync updates.
        viewModel.orderSyncer.syncOrders()
    }
}
