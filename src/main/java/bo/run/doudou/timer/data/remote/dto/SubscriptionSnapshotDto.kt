package bo.run.doudou.timer.data.remote.dto

/**
 * Every field except hasSubscription is nullable and defaults to null, so check for null before
 * use.
 */
data class SubscriptionSnapshotDto(
    val hasSubscription: Boolean = false,
    val plan: String? = null,
    val maxTables: Int? = null,
    val maxDevices: Int? = null,
    val expiredAt: String? = null,
    val daysLeft: Int? = null,
)
