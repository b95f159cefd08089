/*
 * Holds per-method payment totals and non-refund payment counts for the daily dashboard.
 */
package app.timer.pricing

import bo.run.doudou.timer.domain.model.Money
import bo.run.doudou.timer.domain.model.PaymentMethod

data class PaymentBreakdown(
    val paymentMethod: PaymentMethod,
    val amount: Money,
    val count: Int,
)
