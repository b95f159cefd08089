/*
 * Starts OrderHistoryCollector each time the view lifecycle reaches STARTED and cancels it below
 * that; run suspends until the view is destroyed.
 */
package app.order

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import bo.run.doudou.timer.ui.order.OrderHistoryFragment

/** 历史订单状态流的生命周期启动体。 */
class OrderHistoryLauncher(
    private val fragment: OrderHistoryFragment
) {

    /** 在页面开始态重复收集历史订单状态流。 */
    suspend fun run() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            OrderHistoryCollector(fragment).run()
        }
    }
}
