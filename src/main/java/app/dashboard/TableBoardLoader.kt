/*
 * Builds one DashboardUiState snapshot from a store, its tables, today's and running orders, the
 * active filters and the subscription, all evaluated at a single nowMillis. Each table is paired
 * with its running order by tableId to derive a status, a time text and an alert label, and these
 * make up its card. Cards are then filtered by status and name prefix, while filter option counts
 * come from the unfiltered list. Header texts, today's stats and orders started before local
 * midnight are added last.
 */
package app.dashboard

import bo.run.doudou.timer.domain.model.ChargeItemType
import bo.run.doudou.timer.domain.model.Order
import bo.run.doudou.timer.domain.model.OrderStatus
import bo.run.doudou.timer.domain.model.Store
import bo.run.doudou.timer.domain.model.Subscription
import bo.run.doudou.timer.domain.model.SubscriptionPlan
import bo.run.doudou.timer.domain.model.SubscriptionStatus
import bo.run.doudou.timer.domain.model.Table
import bo.run.doudou.timer.domain.model.TableViewStatus
import app.timer.pricing.TodayStatsCalculator
import timing.EmojiInitCallback
import timing.billableElapsedMillis
import kotlin.math.abs

class TableBoardLoader(
    private val owner: DashboardViewModel,
    private val store: Store,
    private val tables: List<Table>,
    private val today: Pair<List<Order>, List<Order>>,
    private val statusFilter: TableStatusFilter?,
    private val prefixFilter: String?,
    private val subscription: Subscription?,
    private val nowMillis: Long,
) {
    operator fun invoke(): DashboardUiState {
        val (todayOrders, runningOrders) = today
        // If two running orders share a tableId, associateBy keeps the later one in the list.
        val running = runningOrders.associateBy { it.tableId }
        val maxMinutes = store.maxSessionMinutes

        val allCards = tables.map { table ->
            val order = running[table.id]
            // Orders with an OPEN_TIMER item show billable elapsed time, are kept out of OVERTIME
            // and never get an alert label.
            val hasOpenTimer = order?.items?.any { it.type == ChargeItemType.OPEN_TIMER } == true
            val time = order?.let { EmojiInitCallback.timerState(it, nowMillis, maxMinutes) }

            // The checks run in order: a disabled table wins over any order, and a cancelled order
            // shows as IDLE. For running orders, pause beats overtime, and overtime beats soon.
            var status = when {
                !table.enabled -> TableViewStatus.DISABLED
                order == null -> TableViewStatus.IDLE
                else -> when (order.status) {
                    OrderStatus.FINISHED -> TableViewStatus.FINISHED
                    OrderStatus.CANCELLED -> TableViewStatus.IDLE
                    OrderStatus.RUNNING -> when {
                        order.pausedAtMillis != null -> TableViewStatus.PAUSED
                        time?.isOvertime == true -> TableViewStatus.OVERTIME
                        time?.isSoon == true -> TableViewStatus.SOON
                        else -> TableViewStatus.RUNNING
                    }
                }
            }
            if (status == TableViewStatus.OVERTIME && hasOpenTimer) {
                status = TableViewStatus.RUNNING
            }

            // All three time texts go through formatElapsed, which drops the sign, so a negative
            // elapsed value still prints as a positive duration.
            val timeText = when {
                order == null -> ""
                hasOpenTimer -> {
                    "计时 " + formatElapsed(billableElapsedMillis(order, nowMillis, maxMinutes))
                }
                time?.isOvertime == true -> "超时 " + formatElapsed(time.elapsedMillis)
                else -> "剩余 " + formatElapsed(time?.elapsedMillis ?: 0L)
            }

            TableCard(
                tableId = table.id,
                tableName = table.name,
                status = status,
                orderId = order?.id,
                packageName = order?.packageName,
                remark = order?.remark?.takeIf { !it.isBlank() },
                timeText = timeText,
                alertText = order?.let { stateLabel(it, maxMinutes) },
            )
        }

        // A null filter passes every card, and a card must pass both filters to be kept.
        val cards = allCards.filter { card ->
            (statusFilter == null || statusFilter.matches(card.status)) &&
                (prefixFilter == null || prefixOf(card.tableName) == prefixFilter)
        }

        val todayStats = TodayStatsCalculator.computeTodayStats(todayOrders, nowMillis)
        val storeName = store.name
        val dateText = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA)
            .format(nowMillis)
        // EXPIRED and CANCELLED are checked by name, and any other status counts as valid.
        val subText = when {
            subscription == null -> "未授权"
            subscription.status == SubscriptionStatus.EXPIRED -> "订阅已过期"
            subscription.status == SubscriptionStatus.CANCELLED -> "订阅已取消"
            else -> "订阅有效 · ${subscription.plan.displayName}"
        }

        val allCount = allCards.size
        val statusOptions = buildList {
            // Counts are taken from allCards, so option numbers stay the same whichever filter is
            // active. The "__ALL__" option is selected when no status filter is set.
            add(FilterOption(allCount, "__ALL__", "全部 $allCount", "全部", statusFilter == null))
            TableStatusFilter.entries.forEach { f ->
                val c = allCards.count { f.matches(it.status) }
                add(FilterOption(c, f.name, "${f.label} $c", f.label, statusFilter == f))
            }
        }

        val allPrefixCount = allCards.size
        val prefixOptions = buildList {
            add(FilterOption(allPrefixCount, "__ALL__", "全部 $allPrefixCount", "全部", prefixFilter == null))
            // Groups are sorted by prefix string, and tables with blank names gather under "#".
            allCards.groupBy { prefixOf(it.tableName) }
                .toSortedMap()
                .forEach { (prefix, list) ->
                    add(FilterOption(list.size, prefix, "$prefix ${list.size}", prefix, prefixFilter == prefix))
                }
        }

        // 计算今日 00:00 时间戳
        val cal = java.util.Calendar.getInstance().apply { timeInMillis = nowMillis }
        // The calendar uses the default time zone, so todayStart is local midnight of nowMillis.
        cal.set(java.util.Calendar.HOUR_OF_DAY, 0)
        cal.set(java.util.Calendar.MINUTE, 0)
        cal.set(java.util.Calendar.SECOND, 0)
        cal.set(java.util.Calendar.MILLISECOND, 0)
        val todayStart = cal.timeInMillis
        // Orders still running that started before today's midnight are listed oldest first.
        val overnight = runningOrders
            .filter { it.startTimeMillis < todayStart }
            .sortedBy { it.startTimeMillis }

        return DashboardUiState(
            storeName = storeName,
            dateText = dateText,
            subscriptionText = subText,
            subscriptionExpired = subscription?.status == SubscriptionStatus.EXPIRED,
            isFreePlan = subscription?.plan == SubscriptionPlan.FREE,
            freeMaxTables = subscription?.maxTables ?: 0,
            cards = cards,
            statusOptions = statusOptions,
            prefixOptions = prefixOptions,
            todayOrderCount = todayStats.orderCount,
            todayRevenueText = todayStats.revenue.format(),
            unsyncedCount = owner.unsyncedCount.value,
            overnightOrders = overnight,
        )
    }

    /**
     * Takes the first non-space character in upper case, so "  b12" gives "B".
     */
    private fun prefixOf(name: String): String =
        name.trim().firstOrNull()?.uppercaseChar()?.toString() ?: "#"

    /**
     * Example: 3_725_000 ms gives 3725 s, so h=1, m=2, s=5 and the result is "01:02:05". Hours do
     * not wrap at 24, so 90000 s prints "25:00:00".
     */
    private fun formatElapsed(millis: Long): String {
        val total = abs(millis) / 1000
        val h = total / 3600
        val m = total % 3600 / 60
        val s = total % 60
        return String.format("%02d:%02d:%02d", h, m, s)
    }

    /**
     * Returns a label only for long pauses (over 30 minutes) or for time past the expected end
     * (over 120 minutes), and null otherwise.
     */
    private fun stateLabel(order: Order, maxMinutes: Int): String? {
        val entry = when {
            order.pausedAtMillis != null -> {
                // Integer division floors, so a pause of 31.5 minutes counts as 31.
                val minutes = (nowMillis - order.pausedAtMillis) / 60_000L
                if (minutes > 30L) TimeState.PAUSED to minutes else null
            }
            order.items.any { it.type == ChargeItemType.OPEN_TIMER } -> null
            else -> {
                val end = if (order.status == OrderStatus.RUNNING) nowMillis
                else (order.actualEndTimeMillis?.let { minOf(nowMillis, it) } ?: nowMillis)
                // Example: with start 0, maxMinutes 240, expected end at 60 min and now at 400
                // min, cap is 240 min, so 180 minutes over and the OVERTIME label applies.
                val cap = if (maxMinutes > 0) minOf(end, order.startTimeMillis + maxMinutes * 60_000L) else end
                val minutes = (cap - order.expectedEndTimeMillis) / 60_000L
                if (minutes > 120L) TimeState.OVERTIME to minutes else null
            }
        } ?: return null

        val (state, minutes) = entry
        // Examples: 45 gives "45 分钟", 180 gives "3 小时" and 135 gives "2 小时 15 分钟".
        val text = when {
            minutes < 60L -> "$minutes 分钟"
            minutes % 60L == 0L -> "${minutes / 60} 小时"
            else -> "${minutes / 60} 小时 ${minutes % 60} 分钟"
        }
        return when (state) {
            TimeState.PAUSED -> "已暂停 $text"
            TimeState.OVERTIME -> "已超时 $text"
        }
    }
}
