/*
 * Gets today's orders from the order service while the reports view is started, turns each emitted
 * list into figures with TodayStatsCalculator and writes them into the fragment's binding.
 * repeatOnLifecycle stops collection when the view stops and starts a fresh one on the next start,
 * so the day is looked up again then.
 */
package app.reports

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.timer.pricing.TodayStatsCalculator
import bo.run.doudou.timer.domain.model.Money
import bo.run.doudou.timer.domain.model.Order
import bo.run.doudou.timer.ui.reports.ReportsFragment
import kotlinx.coroutines.CoroutineScope
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.Continuation

/** Shows today's figures on the reports screen while its view is started. */
class ReportsLauncher(
    private val fragment: ReportsFragment,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * This suspends until the view lifecycle is destroyed; the scope argument is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // The day is taken when collection starts; every change to that day's orders redraws.
            viewModel.orderService.observeOrdersForDay(viewModel.clock.nowMillis()).collect { render(it) }
        }
    }

    private fun render(orders: List<Order>) {
        // Emissions that arrive after the view is torn down are dropped.
        val binding = fragment.binding ?: return
        // The clock is read again on each redraw, so the stats and the "updated" time reflect the
        // moment of drawing.
        val now = fragment.viewModel.clock.nowMillis()
        val stats = TodayStatsCalculator.computeTodayStats(orders, now)
        // This count covers every order of the day, whatever its state.
        binding.totalCountText.text = "今日订单 ${orders.size}"
        binding.successCountText.text = "已完成 ${stats.orderCount}"
        binding.failureCountText.text = "已取消 ${stats.cancelledCount}"
        // The average is over finished orders only, in whole cents rounded down.
        val average = if (stats.orderCount == 0) Money.ZERO else Money.ofCents(stats.revenue.cents / stats.orderCount)
        // For example, revenue of 10000 cents over 3 finished orders gives 3333 cents.
        binding.averageText.text = "客单价 ¥${average.format()}"
        binding.lastUpdatedText.text = "更新于 " + SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(Date(now))
        // Clearing first keeps rows from piling up across emissions.
        binding.reportsLayout.removeAllViews()
        binding.reportsLayout.addView(fragment.createInfoRow("营收", "¥${stats.revenue.format()}"))
        binding.reportsLayout.addView(fragment.createInfoRow("进行中", "${stats.runningCount}（超时 ${stats.overtimeCount}）"))
        binding.reportsLayout.addView(fragment.createInfoRow("取消金额", "¥${stats.cancelledAmount.format()}"))
        // One row per payment method in the breakdown.
        stats.paymentBreakdown.forEach {
            binding.reportsLayout.addView(fragment.createInfoRow(it.paymentMethod.displayName, "¥${it.amount.format()} · ${it.count} 笔"))
        }
    }
}
