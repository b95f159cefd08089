package app.order

import bo.run.doudou.timer.ui.order.OrderDetailFragment

/**
 * Suspends while orderLines emits, binding each state to the fragment.
 */
suspend fun collectOrderDetail(fragment: OrderDetailFragment) {
    fragment.billViewModel.orderLines.collect { state ->
        // 更新 UI 状态
        fragment.bindOrderDetail(state)
    }
}
