package timing

import bo.run.doudou.timer.domain.model.Order
import bo.run.doudou.timer.domain.model.OrderStatus

/**
 * The time an order is billed for at [now]: up to its actual end once it is finished, up to the
 * pause while it is paused, never past the store's maximum session (0 or less: no maximum), less
 * the time it spent paused before.
 */
fun billableElapsedMillis(order: Order, now: Long, maxSessionMinutes: Int): Long {
    var end = now
    val actualEnd = order.actualEndTimeMillis
    if (order.status != OrderStatus.RUNNING && actualEnd != null) end = minOf(end, actualEnd)
    order.pausedAtMillis?.let { end = minOf(end, it) }
    if (maxSessionMinutes > 0) end = minOf(end, maxSessionMinutes * 60_000L + order.startTimeMillis)
    return end - order.startTimeMillis - order.pausedTotalMillis
}
