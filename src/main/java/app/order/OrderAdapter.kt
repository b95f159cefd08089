/*
 * Renders orders as history rows, filling in the table and package names, a status badge, an
 * amount, and either a start time or a start-to-end time from each Order. Tapping a row passes
 * that row's Order to the callback given at construction. DiffCallback decides which rows change
 * when a new list is submitted.
 */
package app.order

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.DiffCallback
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import bo.run.doudou.timer.R
import bo.run.doudou.timer.domain.model.Order
import bo.run.doudou.timer.domain.model.OrderStatus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OrderAdapter(
    val onOrderClick: OrderHistoryCallback
) : ListAdapter<Order, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = DiffCallback<Order>(5)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_order_history, parent, false)
        return OrderLineViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as OrderLineViewHolder
        val order = getItem(position)
        val onClick = onOrderClick
        val itemView = vh.itemView
        val context = itemView.context
        vh.tableNameText.text = order.tableName
        vh.packageNameText.text = order.packageName
        // A blank package name, including one made only of spaces, hides the line.
        vh.packageNameText.visibility = if (order.packageName.isBlank()) View.GONE else View.VISIBLE
        // The when covers all three statuses; each one gives a label string resource and a colour
        // resource.
        val (statusLabel, statusColorRes) = when (order.status) {
            OrderStatus.RUNNING -> Pair(context.getString(2131886384), 2131034914)
            OrderStatus.FINISHED -> Pair(context.getString(2131886383), 2131034911)
            OrderStatus.CANCELLED -> Pair(context.getString(2131886382), 2131034912)
        }
        vh.statusText.text = statusLabel
        val statusColor = ContextCompat.getColor(context, statusColorRes)
        vh.statusText.setTextColor(statusColor)
        // Status badge background is the status colour at low alpha
        vh.statusText.background.mutate().setTint(ColorUtils.setAlphaComponent(statusColor, 31))
        // Only finished orders show a total; running and cancelled orders show fixed text.
        vh.amountText.text = when (order.status) {
            OrderStatus.RUNNING -> "\u8fdb\u884c\u4e2d"
            OrderStatus.FINISHED -> "\u00a5" + order.totalAmount.format()
            OrderStatus.CANCELLED -> "\u2014"
        }
        val endMillis = order.actualEndTimeMillis
        // With an end time the row shows both times, otherwise only the start. HH:mm uses the
        // 24-hour clock, so 2:05 pm shows as 14:05.
        val timeText = if (endMillis != null) {
            SimpleDateFormat("HH:mm", Locale.CHINA).format(Date(order.startTimeMillis)) +
                " \u5f00\u53f0 \u00b7 " +
                SimpleDateFormat("HH:mm", Locale.CHINA).format(Date(endMillis)) +
                " \u7ed3\u675f"
        } else {
            SimpleDateFormat("HH:mm", Locale.CHINA).format(Date(order.startTimeMillis)) + " \u5f00\u53f0"
        }
        vh.timeText.text = timeText
        itemView.setOnClickListener { onClick.invoke(order) }
    }
}
