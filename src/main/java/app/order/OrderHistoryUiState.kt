package app.order

import bo.run.doudou.timer.domain.model.Money
import bo.run.doudou.timer.domain.model.Order

/**
 * 历史订单页 UI 状态。
 */
data class OrderHistoryUiState(
    /** 当前选中日期的毫秒值。 */
    val dayMillis: Long,
    /** 当前选中日期的历史订单。 */
    val orders: List<Order>,
    /** 当前日期已收款总额。 */
    val collectedAmount: Money,
    /** 是否可切换到下一天。 */
    val canGoNext: Boolean
)
