/*
 * Holds the daily dashboard figures: finished-order count and revenue, payment breakdown, running,
 * overtime and cancelled counts, and cancelled amount.
 */
package app.timer.pricing

import bo.run.doudou.timer.domain.model.Money

data class TodayStats(
    val orderCount: Int,
    val revenue: Money,
    val paymentBreakdown: List<PaymentBreakdown>,
    val runningCount: Int,
    val overtimeCount: Int,
    val cancelledCount: Int,
    val cancelledAmount: Money,
)
