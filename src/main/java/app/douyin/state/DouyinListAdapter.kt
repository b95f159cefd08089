/*
 * Shows a RecyclerView list of either certificate selections or verification log records, and the
 * mode fixed at construction decides which for every row. Both view holder creation and binding
 * branch on that mode rather than on viewType. Each item is cast to the type its mode expects, so
 * one adapter's items must all match its mode. Amounts are formatted from cents through Money. Log
 * rows derive a coupon count from a comma-separated list of certificate ids.
 */
package app.douyin.state

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.DiffCallback
import com.google.crypto.tink.shaded.protobuf.AppUtils
import bo.run.doudou.timer.data.remote.dto.DouyinVerifyLogDto
import bo.run.doudou.timer.databinding.ItemDouyinCertificateBinding
import bo.run.doudou.timer.databinding.ItemVerifyLogBinding
import bo.run.doudou.timer.domain.model.Money
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// mode 0 shows certificates, any other mode shows verify logs
class DouyinListAdapter(
    diffConfig: DiffUtil.ItemCallback<Any>,
    val mode: Int
) : ListAdapter<Any, RecyclerView.ViewHolder>(diffConfig) {

    companion object {
        val CERTIFICATE_DIFF = DiffCallback<Any>(1)

        val VERIFY_LOG_DIFF = DiffCallback<Any>(2)
    }

    /**
     * The viewType argument is not used, so the mode alone picks the layout and every row in one
     * adapter shares one binding type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (mode) {
            0 -> {
                val binding = ItemDouyinCertificateBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                CertificateViewHolder(binding)
            }
            else -> {
                val binding = ItemVerifyLogBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                VerifyLogViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                val holder = holder as CertificateViewHolder
                // In mode 0 every item is expected to be a DouyinCertificateSelection.
                val item = getItem(position) as DouyinCertificateSelection
                val binding = holder.binding
                // A blank or whitespace-only title falls back to a fixed default label.
                binding.firstText.text = item.certificate.title.trim()
                    .ifBlank { "抖音团购券" }
                // Face value and settlement come first, and an expiry part is added only when
                // expireTime is positive. expireTime is in seconds and is multiplied by 1000 for
                // Date, e.g. 60 becomes 60000 ms. Blank parts are dropped before joining, so no
                // trailing separator appears when there is no expiry.
                binding.secondText.text = listOf(
                    "券面 ¥${Money(item.certificate.originalAmountCents).format()} · 结算 ¥${Money(item.certificate.settlementCents).format()}",
                    if (item.certificate.expireTime > 0L) {
                        "有效期至 ${SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(
                            Date(item.certificate.expireTime * 1000L)
                        )}"
                    } else ""
                ).filter { it.isNotBlank() }.joinToString(" · ")
                // The checkbox stays hidden and the row click listener is cleared, so the selected
                // flag cannot be toggled from this list.
                binding.checkBox.visibility = View.GONE
                binding.rootLayout.setOnClickListener(null)
            }
            else -> {
                val holder = holder as VerifyLogViewHolder
                val dto = getItem(position) as DouyinVerifyLogDto
                val binding = holder.binding
                val context = binding.rootView.context
                // createdAt is parsed and then reformatted for display.
                binding.timeText.text = AppUtils.formatDateTime(AppUtils.parseDateTime(dto.createdAt))
                // Only non-blank entries of the comma list are counted, so "a,,b" gives 2 and an
                // empty string gives 0.
                val count = dto.certificateIds.split(",").count { it.isNotBlank() }
                binding.nameText.text = "$count 张券 · ¥${Money(dto.amountCents).format()}" +
                    (if (dto.orderId.isNotBlank()) " · 订单 ${dto.orderId}" else "")
                // Success always hides the error line, while failure shows errorMessage only when
                // it is not blank.
                if (dto.success) {
                    binding.resultText.text = "核销成功"
                    binding.resultText.setTextColor(ContextCompat.getColor(context, 2131034914))
                    binding.codeText.visibility = View.GONE
                } else {
                    binding.resultText.text = "核销失败"
                    binding.resultText.setTextColor(ContextCompat.getColor(context, 2131034173))
                    if (dto.errorMessage.isNotBlank()) {
                        binding.codeText.visibility = View.VISIBLE
                        binding.codeText.text = dto.errorMessage
                    } else {
                        binding.codeText.visibility = View.GONE
                    }
                }
            }
        }
    }

}
