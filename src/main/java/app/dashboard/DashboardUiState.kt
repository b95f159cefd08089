/*
 * An immutable snapshot the dashboard renders on each emission: header texts, subscription and
 * plan flags, metric cards, filter options, today's totals and overnight orders.
 */
package app.dashboard

import bo.run.doudou.timer.domain.model.Order

data class DashboardUiState(
    val storeName: String,
    val dateText: String,
    val subscriptionText: String,
    val subscriptionExpired: Boolean,
    val isFreePlan: Boolean,
    val freeMaxTables: Int,
    val cards: List<TableCard>,
    val statusOptions: List<FilterOption>,
    val prefixOptions: List<FilterOption>,
    val todayOrderCount: Int,
    val todayRevenueText: String,
    val unsyncedCount: Int,
    val overnightOrders: List<Order>,
)
