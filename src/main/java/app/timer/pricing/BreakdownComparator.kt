/*
 * Sorts payment breakdowns by cents, descending because b is compared to a, then by the payment
 * method's enum ordinal, ascending.
 */
package app.timer.pricing

/**
 * 支付明细排序：金额大的在前，金额相同按支付方式的声明顺序。
 */
object BreakdownComparator : Comparator<PaymentBreakdown> {
    override fun compare(a: PaymentBreakdown, b: PaymentBreakdown): Int {
        val byAmount = b.amount.cents.compareTo(a.amount.cents)
        return if (byAmount != 0) byAmount else a.paymentMethod.ordinal.compareTo(b.paymentMethod.ordinal)
    }
}
