package app.order

import bo.run.doudou.timer.domain.model.Money
import bo.run.doudou.timer.domain.model.Order
import bo.run.doudou.timer.domain.model.Store

/**
 * 订单详情页数据状态。
 */
data class OrderDetailUiState(
    val order: Order? = null,
    val nowMillis: Long = 0L,
    val countdownText: String = "",
    val isOvertime: Boolean = false,
    val isPaused: Boolean = false,
    val feeLines: List<FeeLineUi> = emptyList(),
    val currentTotal: Money = Money.ZERO,
    val message: String? = null,
    val finished: Boolean = false,
    val store: Store = Store.empty(),
)
