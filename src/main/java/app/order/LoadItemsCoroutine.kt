/*
 * Fills the order log list: fetches the logs, hides the loading view, then shows the empty text or
 * replaces the adapter's items.
 */
package app.order

import android.view.View
import android.widget.TextView
import bo.run.doudou.timer.ui.order.OrderDetailFragment

internal suspend fun loadItems(
    itemLoadingView: View,
    itemEmptyText: TextView,
    adapter: OrderLogAdapter,
    orderDetailFragment: OrderDetailFragment
) {
    // Any exception from the fetch is treated as an empty result.
    val logs = runCatching { orderDetailFragment.orderViewModel.clearOrderLog() }.getOrDefault(emptyList())
    itemLoadingView.visibility = View.GONE
    if (logs.isEmpty()) {
        itemEmptyText.visibility = View.VISIBLE
        return
    }
    itemEmptyText.visibility = View.GONE
    adapter.items.clear()
    adapter.items.addAll(logs)
    adapter.notifyDataSetChanged()
}
