package app.sync

/**
 * What OrderSyncer.syncOrders did: how many unsynced orders it sent, how many the server took and
 * how many failed; [isPartial] when it was offline and sent nothing.
 */
data class SyncSummary(
    val totalCount: Int,
    val syncedCount: Int,
    val failedCount: Int,
    val isPartial: Boolean,
)
