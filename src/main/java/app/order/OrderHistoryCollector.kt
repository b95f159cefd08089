/*
 * Suspends while collecting the history summary state, handing each value to
 * OrderHistoryStateHandler with index 10.
 */
package app.order

import bo.run.doudou.timer.ui.order.OrderHistoryFragment

/** 历史订单页状态流的收集体。 */
class OrderHistoryCollector(
    private val fragment: OrderHistoryFragment
) {

    /** 把状态流交给历史订单渲染入口。 */
    suspend fun run() {
        fragment.viewModel.summaryState.collect(OrderHistoryStateHandler(10, fragment))
    }
}
