/*
 * Binds table cards to recycled item views, diffing lists with the table-card kind of
 * DiffCallback, which keys cards by tableId. Each bind derives a status label and theme colour
 * from the card status, then draws either a dashed placeholder or a full card with a two-part time
 * display. Because views are reused, each branch resets every property the other branch changes,
 * and click listeners are set again on every bind.
 */
package app.dashboard

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.AutoSizeableTextView
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.ItemTableCardBinding
import bo.run.doudou.timer.domain.model.TableViewStatus
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class TableCardAdapter(
  val onItemClick: (TableCard) -> Unit
) : ListAdapter<TableCard, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

  companion object {
    val DIFF_CALLBACK = DiffCallback<TableCard>(0)
  }

  override fun onBindViewHolder(
    h: RecyclerView.ViewHolder,
    p: Int
  ) {
    val card = getItem(p)
    (h as TableCardViewHolder).binding.apply {
      val ctx = root.context

      dateText.text = card.tableName

      // The switch map turns the status ordinal into a case number; a status with no mapped case
      // throws NoWhenBranchMatchedException.
      val statusLabel: String = when (TableStatusSwitchMap.`$SwitchMap$bo$run$doudou$timer$domain$model$TableViewStatus`[card.status.ordinal]) {
        1 -> "空闲"
        2 -> "计时中"
        3 -> "即将到时"
        4 -> "已超时"
        6 -> "已结账"
        7 -> "已停用"
        5 -> "已暂停"
        else -> throw NoWhenBranchMatchedException()
      }

      priceText.text = statusLabel
      titleText.text = card.packageName ?: ""
      subtitleText.apply {
        val remarkText = card.remark
        // A null remark hides the line; an empty remark still shows the prefix.
        if (remarkText != null) {
          visibility = View.VISIBLE
          text = "备注：$remarkText"
        } else {
          visibility = View.GONE
        }
      }

      val themeRes = when (TableStatusSwitchMap.`$SwitchMap$bo$run$doudou$timer$domain$model$TableViewStatus`[card.status.ordinal]) {
        1, 7 -> R.color.status_idle_theme
        2 -> R.color.green
        3, 5 -> R.color.blue
        4 -> R.color.accent
        6 -> R.color.status_settled_theme
        else -> throw NoWhenBranchMatchedException()
      }
      val colorInt = ContextCompat.getColor(ctx, themeRes)
      childView.backgroundTintList = ColorStateList.valueOf(colorInt)
      priceText.setTextColor(colorInt)

      // Idle and disabled cards drop the card chrome and show a tap-to-open prompt on a dashed
      // border.
      if (card.status == TableViewStatus.IDLE || card.status == TableViewStatus.DISABLED) {
        // 清除卡片背景
        root.apply {
          setCardBackgroundColor(Color.TRANSPARENT)
          strokeWidth = 0
          cardElevation = 0f
        }
        layout.setBackgroundResource(R.drawable.bg_dashed_border)
        statusText.apply {
          typeface = Typeface.DEFAULT
          // API 27+ sets auto-size directly; older views go through the compat interface
          if (Build.VERSION.SDK_INT >= 27) {
            // Auto-size is turned off before setTextSize, since a TextView with auto-size on
            // ignores a fixed text size.
            setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE)
          } else if (this is AutoSizeableTextView) {
            (this as AutoSizeableTextView).setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE)
          }
          setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
          setTextColor(ContextCompat.getColor(ctx, R.color.tablecard_time_text))
          text = "＋ 点击开台"
        }
      } else {
        // 恢复卡片样式
        root.apply {
          // Card colour, stroke and elevation are restored here because the holder may last have
          // shown a placeholder.
          setCardBackgroundColor(ContextCompat.getColor(ctx, R.color.md_grey_1))
          strokeWidth = ctx.resources.getDimensionPixelSize(R.dimen.card_stroke_width)
          cardElevation = ctx.resources.getDimension(R.dimen.card_elevation)
        }
        layout.background = null

        statusText.apply {
          typeface = Typeface.MONOSPACE
          if (Build.VERSION.SDK_INT >= 27) {
            // Uniform auto-size lets the time shrink from 20 to 14 dip in 1 dip steps to fit the
            // view.
            setAutoSizeTextTypeUniformWithConfiguration(
              14, 20,
              1, TypedValue.COMPLEX_UNIT_DIP
            )
          } else if (this is AutoSizeableTextView) {
            (this as AutoSizeableTextView).setAutoSizeTextTypeUniformWithConfiguration(
              14, 20,
              1, TypedValue.COMPLEX_UNIT_DIP
            )
          }
          setTextColor(ContextCompat.getColor(ctx, R.color.tablecard_status_text))
          val rawText = card.timeText
          val spaceIndex = rawText.indexOf(' ')
          // Text is split at the first space onto two lines, the first part smaller and in the
          // time text colour; for example "12:30 01:15:20" has spaceIndex 5, becomes
          // "12:30\n01:15:20", and the spans cover 0 to 6, that is "12:30" plus the newline. No
          // space, or a leading space, leaves the text unchanged.
          text = if (spaceIndex > 0) {
            val start = rawText.substring(0, spaceIndex)
            val end = rawText.substring(spaceIndex + 1)
            SpannableString("$start\n$end").apply {
              setSpan(
                AbsoluteSizeSpan(11, true), 0, spaceIndex + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
              )
              setSpan(
                ForegroundColorSpan(ContextCompat.getColor(ctx, R.color.tablecard_time_text)), 0,
                spaceIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
              )
            }
          } else rawText
        }
      }
      imageView.apply {
        val alertText = card.alertText
        if (alertText != null) {
          visibility = View.VISIBLE
          // The alert text is captured per bind, and the listener is cleared when there is no
          // alert so a recycled view can't report a stale one.
          setOnClickListener { h.onClickAlert(alertText) }
        } else {
          visibility = View.GONE
          setOnClickListener(null)
        }
      }
      // The lambda captures this bind's card, so a click reports the card currently shown.
      root.setOnClickListener { onItemClick(card) }
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    vType: Int
  ): TableCardViewHolder =
    TableCardViewHolder(this, ItemTableCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
}
