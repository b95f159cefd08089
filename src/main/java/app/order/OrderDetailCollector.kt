package app.order

import bo.run.doudou.timer.ui.order.OrderDetailFragment

/**
 * Suspends while the checkout view model's store emits, handing each Store to the fragment
 * (OrderDetailUpdater kind 2).
 */
suspend fun collectOrderDetail(fragment: OrderDetailFragment) {
    fragment.billViewModel.store.collect(OrderDetailUpdater(fragment, 2))
}
