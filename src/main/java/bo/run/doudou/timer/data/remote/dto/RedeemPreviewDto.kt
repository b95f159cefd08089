/*
 * Holds a code with before and after subscription snapshots, while its package, seat and duration
 * fields may be null.
 */
package bo.run.doudou.timer.data.remote.dto

data class RedeemPreviewDto(
    val code: String,
    val packageCode: String?,
    val packageName: String?,
    val newSeats: Int?,
    val newDurationDays: Int?,
    val before: SubscriptionSnapshotDto,
    val after: SubscriptionSnapshotDto,
)
