package app.order

import android.view.View
import bo.run.doudou.timer.ui.order.OrderHistoryFragment
import kotlinx.coroutines.flow.FlowCollector
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Renders each order-history state on [fragment]; kind 10 is the history screen's state. */
class OrderHistoryStateHandler(
    private val kind: Int,
    private val fragment: OrderHistoryFragment,
) : FlowCollector<OrderHistoryUiState> {

    override suspend fun emit(value: OrderHistoryUiState) {
        // A state arriving after the view is gone only updates the list.
        fragment.adapter.submitList(value.orders)
        val binding = fragment.binding ?: return
        binding.titleText.text = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(value.dayMillis))
        binding.subtitleText.text = "共 ${value.orders.size} 单 · 已收款 ¥${value.collectedAmount.format()}"
        binding.footerText.text = "暂无订单"
        binding.footerText.visibility = if (value.orders.isEmpty()) View.VISIBLE else View.GONE
        // The next-day button; today and later cannot be stepped past.
        binding.leadingImage.isEnabled = value.canGoNext
    }
}
