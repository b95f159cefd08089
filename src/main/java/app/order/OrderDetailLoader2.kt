/*
 * Renders each order UI state into the fragment through the kind-0 updater.
 */
package app.order

import bo.run.doudou.timer.ui.order.OrderDetailFragment

suspend fun loadOrderDetail(fragment: OrderDetailFragment) { fragment.orderViewModel.uiState.collect(OrderDetailUpdater(fragment, 0)) }
