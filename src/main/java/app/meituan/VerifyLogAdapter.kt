/*
 * Renders verification log entries as rows: a formatted creation time, a summary of ticket,
 * quantity, amount and optional order, and a colored success or failure label, with the error text
 * shown only for failures that carry one.
 */
package app.meituan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.DiffCallback
import app.douyin.state.VerifyLogViewHolder
import bo.run.doudou.timer.R
import bo.run.doudou.timer.data.remote.dto.MeituanVerifyLogDto
import bo.run.doudou.timer.databinding.ItemVerifyLogBinding
import bo.run.doudou.timer.domain.model.Money
import com.google.crypto.tink.shaded.protobuf.t0_2

class VerifyLogAdapter(config: DiffUtil.ItemCallback<MeituanVerifyLogDto>) :
    ListAdapter<MeituanVerifyLogDto, RecyclerView.ViewHolder>(config) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemVerifyLogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VerifyLogViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates VerifyLogViewHolder.
        val ctx = (holder as VerifyLogViewHolder).binding
        val item = getItem(position)

        ctx.codeText.text = t0_2.m(t0_2.o(item.createdAt))

        val desc = buildString {
            append(item.ticketName).append(" · ").append(item.num).append(" 份")
            append(" · ¥").append(Money(item.amountCents).format())
            // A null or blank orderId leaves the order part out, e.g. name, num 2 and no order
            // give 'name · 2 份 · ¥' followed by the formatted amount.
            if (!item.orderId.isNullOrBlank()) append(" · 订单 ").append(item.orderId)
        }
        ctx.timeText.text = desc

        if (item.success) {
            ctx.resultText.text = "核销成功"
            ctx.resultText.setTextColor(ContextCompat.getColor(ctx.rootView.context, R.color.status_active))
            // Visibility is set in every branch because recycled rows keep the previous item's
            // state.
            ctx.nameText.visibility = View.GONE
        } else {
            ctx.resultText.text = "核销失败"
            ctx.resultText.setTextColor(ContextCompat.getColor(ctx.rootView.context, R.color.accent_red))
            // A failure without a message hides the error line rather than showing an empty one.
            if (!item.errorMessage.isNullOrBlank()) {
                ctx.nameText.visibility = View.VISIBLE
                ctx.nameText.text = item.errorMessage
            } else {
                ctx.nameText.visibility = View.GONE
            }
        }
    }

    companion object {
        val DIFF_CALLBACK = DiffCallback<MeituanVerifyLogDto>(3)
    }
}
