/*
 * Calls billViewModel.pauseOrder for the fragment's order, then runs the callback only after that
 * suspending call returns.
 */
package app.order

import bo.run.doudou.timer.ui.order.OrderDetailFragment

internal suspend fun startOrderCoroutine(orderDetailFragment: OrderDetailFragment, orderDetailFragmentCallback: () -> Unit) {
	orderDetailFragment.billViewModel.pauseOrder(orderDetailFragment.orderId)
	orderDetailFragmentCallback.invoke()
}
