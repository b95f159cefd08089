/*
 * Shows the order history one day at a time: nowMillis picks the day, and summaryState watches
 * that day's orders and folds them into an OrderHistoryUiState. On creation it starts a sync,
 * syncs again on each update the service reports, and runs OrderDetailLoader, all in
 * viewModelScope, so they stop when the view model is cleared.
 */
package app.order

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.OrderService
import app.sync.OrderSyncer
import bo.run.doudou.timer.domain.model.Money
import bo.run.doudou.timer.domain.model.Order
import bo.run.doudou.timer.domain.model.OrderStatus
import com.google.crypto.tink.shaded.protobuf.h0_2
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import network.Clock
import java.time.LocalDate

@OptIn(ExperimentalCoroutinesApi::class)
class OrderSummaryViewModel(
    private val orderRepository: OrderService,
    internal val syncManager: OrderSyncer,
    private val clock: Clock
) : ViewModel() {

    val nowMillis = MutableStateFlow(System.currentTimeMillis())
    val nowFlow: StateFlow<Long> = nowMillis.asStateFlow()

    /**
     * The flow is cold, so the service's update stream is only subscribed once it is collected in
     * init.
     */
    private val refreshTrigger = flow {
        emitAll(orderRepository.observeOrderUpdates())
    }

    var selectedDate: LocalDate = h0_2.y(System.currentTimeMillis())

    init {
        viewModelScope.launch {
            syncManager.syncOrders()
        }

        // 监听订单更新，实时同步
        viewModelScope.launch {
            refreshTrigger.collect {
                syncManager.syncOrders()
            }
        }

        // Each day the history shows is pulled from the server (OrderDetailLoader → DailyDateEmitter → pullOrders).
        viewModelScope.launch { OrderDetailLoader(this@OrderSummaryViewModel)(this) }
    }

    /**
     * flatMapLatest drops the old day's observation whenever nowMillis changes. The upstream stays
     * active for 5 s after the last subscriber leaves, and until it emits, subscribers see an
     * empty state with zero turnover.
     */
    val summaryState: StateFlow<OrderHistoryUiState> = nowMillis.flatMapLatest { now ->
        orderRepository.observeOrdersForDay(now).map { orders -> buildState(orders, now) }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        buildState(emptyList(), nowMillis.value)
    )

    fun buildState(orders: List<Order>, now: Long): OrderHistoryUiState {
        // 营业额只统计已完成的订单
        val finishedOrders = orders.filter { it.status == OrderStatus.FINISHED }
        // Finished orders of 3 and 4 plus a pending one of 5 give 7.
        val totalTurnover = finishedOrders.fold(Money.ZERO) { acc, order -> acc + order.totalAmount }

        val nowDate = clock.currentTimeMillis()
        // Uses the injected clock rather than System time; equal inputs give false.
        val canGoNext = h0_2.y(now).isBefore(h0_2.y(nowDate))

        return OrderHistoryUiState(
            dayMillis = now,
            orders = orders,
            collectedAmount = totalTurnover,
            canGoNext = canGoNext
        )
    }
}
