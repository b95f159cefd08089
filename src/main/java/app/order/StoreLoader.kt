/*
 * Passes each bill view model state to the fragment's renderOrderState through kind 1.
 */
package app.order

import bo.run.doudou.timer.ui.order.OrderDetailFragment

suspend fun loadStore(fragment: OrderDetailFragment) { fragment.billViewModel.uiState.collect(OrderDetailUpdater(fragment, 1)) }
