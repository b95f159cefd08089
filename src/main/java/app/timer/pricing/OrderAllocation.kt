package app.timer.pricing

import bo.run.doudou.timer.domain.model.Money

/** An order's amounts as [OrderPricing.computeBreakdown] splits them. */
data class OrderAllocation(
    val baseAmount: Money,
    val adjustmentTotal: Money,
    val discountAmount: Money,
    val payableAmount: Money,
)
