/*
 * Builds the daily dashboard from one day's orders, grouped by status. Finished orders give the
 * count, revenue and payment breakdown. Running orders give the running and overtime counts.
 * Cancelled orders give their count and summed total.
 */
package app.timer.pricing

import bo.run.doudou.timer.domain.model.Money
import bo.run.doudou.timer.domain.model.Order
import bo.run.doudou.timer.domain.model.OrderRefund
import bo.run.doudou.timer.domain.model.OrderStatus

/**
 * 今日看板的纯函数实现。
 *
 * - 支付明细按支付方式分组累计已完成订单的全部支付流水金额，退款流水不计入笔数。
 * - 订单数与营收只统计已完成订单。
 */
object TodayStatsCalculator {

    fun computeTodayStats(
        dayOrders: List<Order>,
        nowMillis: Long,
    ): TodayStats {
        val finished = dayOrders.filter { it.status == OrderStatus.FINISHED }
        val running = dayOrders.filter { it.status == OrderStatus.RUNNING }
        // An order at exactly its expected end counts as overtime: with end 5,000 and now 5,000 it
        // qualifies. Orders of other statuses are never counted.
        val overtime = running.count { it.expectedEndTimeMillis <= nowMillis }
        val cancelled = dayOrders.filter { it.status == OrderStatus.CANCELLED }
        // Each breakdown amount is the net of all payments of that method, refunds included. A
        // group is dropped only when it has no non-refund payment and nets to zero. So a method
        // holding only refund records stays, with count 0, while their sum is nonzero.
        return TodayStats(
            orderCount = finished.size,
            revenue = finished.fold(Money.ZERO) { acc, order -> acc + order.totalAmount },
            paymentBreakdown = finished
                .flatMap { it.payments }
                .groupBy { it.method }
                .map { (method, payments) ->
                    PaymentBreakdown(
                        paymentMethod = method,
                        amount = payments.fold(Money.ZERO) { acc, payment -> acc + payment.amount },
                        // 退款流水不计入笔数，只让对应支付方式的金额扣减
                        count = payments.count { !OrderRefund.isRefund(it) },
                    )
                }
                .filter { it.count > 0 || it.amount != Money.ZERO }
                .sortedWith(BreakdownComparator),
            runningCount = running.size,
            overtimeCount = overtime,
            cancelledCount = cancelled.size,
            cancelledAmount = cancelled.fold(Money.ZERO) { acc, order -> acc + order.totalAmount },
        )
    }

}
