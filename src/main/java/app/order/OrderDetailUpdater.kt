/*
 * Renders view-model output onto an order detail fragment, and the constructor's kind decides how
 * each emitted value is read. Kind 1 passes a checkout state to the fragment's renderOrderState.
 * Kinds outside 0..1 take a store and copy its printOnCheckout into pendingInit when the store id
 * is not blank. Kind 0 renders an order detail state: it first handles the state's message and
 * finished flag, then, given an order, sets the header, countdown, info, remark, fee, discount,
 * payment and action views. Most of these depend on whether the order is running and how the
 * current total compares with the paid amount.
 */
package app.order

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.bill.collect.CertificateSelectState
import app.checkout.CheckoutUiState
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.ItemFeeLineBinding
import bo.run.doudou.timer.domain.model.ChargeItemType
import bo.run.doudou.timer.domain.model.Money
import bo.run.doudou.timer.domain.model.OrderRefund
import bo.run.doudou.timer.domain.model.OrderStatus
import bo.run.doudou.timer.domain.model.Store
import bo.run.doudou.timer.ui.order.OrderDetailFragment
import com.google.crypto.tink.shaded.protobuf.t0_2
import kotlinx.coroutines.flow.FlowCollector
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 收集 ViewModel 状态并刷新界面。
 * order 为空时什么都不做。
 */
class OrderDetailUpdater(private val fragment: OrderDetailFragment, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            1 -> { val state = value as CheckoutUiState; fragment.renderOrderState(state) }
            !in 0..1 -> { val s = value as Store; if (!s.id.isBlank()) fragment.pendingInit = s.printOnCheckout }
            else -> { val state = value as OrderDetailUiState
        // Once the finished branch below sets this flag, every later state is ignored while it
        // stays set, so neither the back-stack pop nor any rendering repeats.
        if (fragment.settlementDismissed) return
        // Without a binding there are no views to update, so the whole state is dropped, including
        // its message.
        val binding = fragment.binding ?: return
        val m = state.message
        // The message goes to t0_2.L and the view model's message field is reset to null, whether
        // or not an order is present.
        if (m != null) { t0_2.L(fragment, m); fragment.orderViewModel.message.value = null }
        // A finished state sets the dismissed flag first, then pops back to the
        // orderDetailFragment destination, which stays on the stack because inclusive is false,
        // and skips every view update.
        if (state.finished) {
            fragment.settlementDismissed = true
            t0_2.l(fragment).popBackStack(R.id.orderDetailFragment, false)
            return
        }
        // A null order stops here, but only after the message and finished checks above have
        // already run.
        val order = state.order ?: return
        val context = fragment.requireContext()
        val catBlueColor = ContextCompat.getColor(context, R.color.cat_blue)
        // Most visibility and enablement choices below are keyed on this flag, so finished and
        // cancelled orders hide every control gated on it.
        val isRunning = order.status == OrderStatus.RUNNING
        binding.statusText.setText(order.tableName)
        binding.discountText.setText(order.packageName)
        binding.signatureIcon.setVisibility(if (isRunning) View.VISIBLE else View.GONE)
        binding.notesLayout.setClickable(isRunning)
        // The swipe-to-confirm label is the table name followed by 清台, e.g. a table named A3 gives
        // A3清台.
        val unorderedLabel = order.tableName + "清台"
        binding.swipeConfirmView.setLabel(unorderedLabel)
        // A when expression without else must cover every OrderStatus, so adding a status requires
        // a label here.
        val statusText = when (order.status) {
            OrderStatus.RUNNING -> "进行中"
            OrderStatus.FINISHED -> "已结账"
            OrderStatus.CANCELLED -> "已取消"
        }
        val statusColor = ContextCompat.getColor(context, if (isRunning) R.color.ink else R.color.ink_sub)
        val orderedList = binding.customerPhoneText
        orderedList.setText(statusText)
        orderedList.setTextColor(statusColor)
        val orderedListTempVar = binding.totalText
        orderedListTempVar.setVisibility(if (isRunning) View.VISIBLE else View.GONE)
        if (isRunning) {
            var countdownStr: CharSequence = state.countdownText
            // 倒计时文字中第一个数字之前的前缀单独着色
            val numEndIdx = countdownStr.indexOfFirst { it.isDigit() }
            // For example, 剩余 12:30 gives index 3, so 剩余 and the space are colored; text starting
            // with a digit (0) or containing none (-1) stays plain. The 1f size span leaves the
            // size unchanged, so only the color differs.
            if (numEndIdx > 0) {
                val spannable = SpannableStringBuilder(countdownStr)
                spannable.setSpan(RelativeSizeSpan(1f), 0, numEndIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(ForegroundColorSpan(catBlueColor), 0, numEndIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                countdownStr = spannable
            }
            orderedListTempVar.setText(countdownStr)
            // Overtime turns the countdown accent_red; otherwise it uses ink.
            val ucTextColor = ContextCompat.getColor(context, if (state.isOvertime) R.color.accent_red else R.color.ink)
            orderedListTempVar.setTextColor(ucTextColor)
        }
        val orderIconColor = binding.callButton
        orderIconColor.setVisibility(if (isRunning) View.VISIBLE else View.GONE)
        val isPaused = state.isPaused
        // The button shows the action it triggers: play to resume when paused, pause otherwise,
        // with a matching content description.
        val iconId = if (isPaused) R.drawable.ic_play_circle else R.drawable.ic_pause_circle
        val description = if (isPaused) "继续计时" else "暂停计时"
        orderIconColor.setImageResource(iconId)
        orderIconColor.setContentDescription(description)

        // Any OPEN_TIMER item suppresses the expected end time in the info block below.
        val hasOpenTimer = order.items.any { it.type === ChargeItemType.OPEN_TIMER }
        val locale = Locale.CHINA
        // Pairs are built in display order, starting with the order number. A set
        // actualEndTimeMillis adds start and end times; otherwise the short 开始 label is used,
        // followed by 预计结束 only when no open timer exists.
        val infoEntries = buildList {
            add(Pair("订单号", order.orderNo))
            var keyLabel: String

            if (order.actualEndTimeMillis != null) {
                // A fresh formatter is made for each field, with minute precision in the default
                // time zone.
                val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm", locale)
                val payloadText = fmt.format(Date(order.startTimeMillis))
                add(Pair("开始时间", payloadText))
                val fmtEnd = SimpleDateFormat("yyyy-MM-dd HH:mm", locale)
                val endPayload = fmtEnd.format(Date(order.actualEndTimeMillis!!))
                add(Pair("结束时间", endPayload))
            } else {
                val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm", locale)
                keyLabel = fmt.format(Date(order.startTimeMillis))
                add(Pair("开始", keyLabel))
                if (!hasOpenTimer) {
                    val fmtExp = SimpleDateFormat("yyyy-MM-dd HH:mm", locale)
                    val expectedStart = order.expectedEndTimeMillis
                    keyLabel = fmtExp.format(Date(expectedStart))
                    add(Pair("预计结束", keyLabel))
                }
            }
        }

        val servicePairs = SpannableStringBuilder()
        // Each pair becomes one line of label, full-width colon and value, with lines joined by
        // newlines; the label and colon are cat_blue and the value bold. For example, pairs (订单号,
        // N1) and (开始, t) yield 订单号：N1, then 开始：t on the next line.
        infoEntries.forEachIndexed { index, pair ->
            val label = pair.component1()
            val value = pair.component2()
            if (index > 0) servicePairs.append("\n")
            // Span starts are read before each append, so each span covers exactly the text just
            // added.
            val labelStart = servicePairs.length
            servicePairs.append(label + "：")
            servicePairs.setSpan(ForegroundColorSpan(catBlueColor), labelStart, servicePairs.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val valueStart = servicePairs.length
            servicePairs.append(value)
            servicePairs.setSpan(StyleSpan(Typeface.BOLD), valueStart, servicePairs.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        binding.taxText.setText(servicePairs)
        val bReplay = order.remark
        // A blank remark shows the 未填写 placeholder in ink_sub, and the remark icon's description
        // switches between 修改备注 and 添加备注.
        val remarkVisible = !bReplay.isBlank()
        val remarkVisibleTempVar = if (remarkVisible) bReplay else "未填写"
        val remarkTextColor = ContextCompat.getColor(context, if (remarkVisible) R.color.ink_soft else R.color.ink_sub)
        val journalText = binding.grandTotalText
        journalText.setText(remarkVisibleTempVar)
        journalText.setTextColor(remarkTextColor)
        val journalTextDescTempVar = if (remarkVisible) "修改备注" else "添加备注"
        binding.statusIcon.setContentDescription(journalTextDescTempVar)

        val billLines = state.feeLines
        // Besides feeding the adapter, an empty fee list hides the receivable total and the
        // summary layout further down.
        fragment.billAdapter.submitList(billLines)
        val discRow = binding.paymentLayout
        // The discount row appears only for a non-zero discount, shown with a leading minus. Its
        // mapButton is shown only while running; when the discount is zero, that button's
        // visibility is left as it was.
        if (order.discountAmount.cents != 0L) {
            discRow.setVisibility(View.VISIBLE)
            var tempStr: CharSequence = "-¥" + order.discountAmount.format()
            binding.subtotalText.setText(tempStr)
            val pModeTextCard = binding.mapButton
            pModeTextCard.setVisibility(if (isRunning) View.VISIBLE else View.GONE)
        } else {
            discRow.setVisibility(View.GONE)
        }

        val subTotal = state.currentTotal
        val stateItem = binding.customerNameText
        if (billLines.isEmpty()) {
            stateItem.setVisibility(View.GONE)
        } else {
            stateItem.setVisibility(View.VISIBLE)
            var receivableText: CharSequence = "应收 ¥" + subTotal.format()
            val labelColor = ContextCompat.getColor(context, R.color.ink_sub)
            // 前三个字符“应收 ”缩小并着色
            if (3 <= receivableText.length) {
                val spannableReceivable = SpannableStringBuilder(receivableText)
                spannableReceivable.setSpan(RelativeSizeSpan(0.6f), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableReceivable.setSpan(ForegroundColorSpan(labelColor), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                receivableText = spannableReceivable
            }
            stateItem.setText(receivableText)
        }

        binding.summaryLayout.setVisibility(if (isRunning && billLines.isNotEmpty()) View.VISIBLE else View.GONE)
        val editAddMenu = binding.cancelButton
        editAddMenu.setEnabled(isRunning)
        editAddMenu.setVisibility(if (isRunning) View.VISIBLE else View.GONE)
        val editCat = binding.detailsLayout
        // Details stay visible only for a running order whose id, as reported by the fragment, is
        // not in the shared CertificateSelectState.editedIds set.
        val tableOrEditVisibility = if (isRunning && !CertificateSelectState.editedIds.contains(fragment.getOrderId())) View.VISIBLE else View.GONE
        editCat.setVisibility(tableOrEditVisibility)

        val payInfoBanner = binding.footerLayout
        // The payment block is hidden when there are no payments. Otherwise it lists one row per
        // payment, plus a balance footer for running orders.
        if (order.payments.isEmpty()) {
            payInfoBanner.setVisibility(View.GONE)
        } else {
            payInfoBanner.setVisibility(View.VISIBLE)
            val payRowsBlocked = binding.addressLayout
            // Rows are rebuilt on every emission; without removeAllViews each new state would
            // append another copy of every payment row.
            payRowsBlocked.removeAllViews()
            for (payment in order.payments) {
                val isRefund = OrderRefund.isRefund(payment)
                val payRowBinding = ItemFeeLineBinding.inflate(fragment.layoutInflater, payRowsBlocked, false)
                var feeLineName = payment.remark
                // A blank remark falls back to the method name, so for method M a refund row reads
                // M（退款 · M）.
                if (feeLineName.isBlank()) {
                    feeLineName = payment.method.displayName
                }
                val titleFragActive = if (isRefund) "退款" else payment.stage.displayName
                payRowBinding.secondText.setText("$feeLineName（$titleFragActive · ${payment.method.displayName}）")
                // A refund is shown as -¥ plus the negated cents, so one stored as -1500 shows
                // Money(1500); other payments show ¥ and their own amount.
                var amtTextSub: CharSequence = if (isRefund) "-¥" + Money(-payment.amount.cents).format() else "¥" + payment.amount.format()
                val amtView = payRowBinding.firstText
                amtView.setText(amtTextSub)
                // Refund amounts use accent_blue and others ink_soft; both icons of the reused
                // fee-line layout are hidden.
                val colorInt = ContextCompat.getColor(fragment.requireContext(), if (isRefund) R.color.accent_blue else R.color.ink_soft)
                amtView.setTextColor(colorInt)
                payRowBinding.firstIcon.setVisibility(View.GONE)
                payRowBinding.secondIcon.setVisibility(View.GONE)
                payRowsBlocked.addView(payRowBinding.rootLayout)
            }
            val contextItem = fragment.requireContext()
            val payFooterMinor = binding.shippingText
            if (order.status == OrderStatus.RUNNING) {
                // The amount due is the current total minus the paid amount, in cents. A total of
                // 5000 with 3000 paid gives 2000, shown as 还需收 with Money(2000). With 6000 paid it
                // gives -1000, shown in red as 多付 with Money(1000). Equal amounts show 已收清 ✓.
                val stateDue = subTotal.cents - order.paidAmount.cents
                payFooterMinor.setVisibility(View.VISIBLE)
                val tempStrDue = if (stateDue > 0L) "还需收 ¥" + Money(stateDue).format() else if (stateDue < 0L) "多付 ¥" + Money(-stateDue).format() else "已收清 ✓"
                payFooterMinor.setText(tempStrDue)
                val colorDue = ContextCompat.getColor(contextItem, if (stateDue > 0L) R.color.ink_soft else if (stateDue < 0L) R.color.accent_red else R.color.ink)
                payFooterMinor.setTextColor(colorDue)
            } else payFooterMinor.setVisibility(View.GONE)
        }

        binding.directionsButton.setVisibility(if (isRunning) View.VISIBLE else View.GONE)
        binding.confirmButton.setVisibility(if (isRunning) View.VISIBLE else View.GONE)
        // The photo icon depends on FINISHED, not on isRunning, so a cancelled order shows neither
        // it nor the running-only buttons.
        binding.photoIcon.setVisibility(if (order.status == OrderStatus.FINISHED) View.VISIBLE else View.GONE)

        val discViewVisibled = isRunning
        val discPlaceholderTempVar = if (discViewVisibled) View.VISIBLE else View.GONE
        binding.itemsLayout.setVisibility(discPlaceholderTempVar)
        // This is true only for a running order listed in the shared edited-id set, checked here
        // with order.id, and it shows customerIcon and completeButton.
        val isEdited = discViewVisibled && CertificateSelectState.editedIds.contains(order.id)
        val balanceWarningVisibleState = if (isEdited) View.VISIBLE else View.GONE
        val discInputView = binding.customerIcon
        discInputView.setVisibility(balanceWarningVisibleState)
        val receiveApply = binding.completeButton
        receiveApply.setVisibility(balanceWarningVisibleState)

        binding.editButton.setVisibility(if (isRunning) View.VISIBLE else View.GONE)
        val receiveActionApply = binding.printButton
        // An order that is not running leaves printButton and swipeConfirmView as they were; an
        // edited order hides both.
        if (!discViewVisibled || isEdited) {
            if (isEdited) {
                receiveActionApply.setVisibility(View.GONE)
                binding.swipeConfirmView.setVisibility(View.GONE)
            }
        } else {
            // This uses the same difference as the footer. A zero balance replaces the print
            // button with swipe-to-confirm. A positive balance labels the button 收款 with the
            // amount due and a lock icon. A negative one labels it 处理多收 with the overpaid amount
            // and a left-arrow icon.
            val balanceDiff = subTotal.cents - order.paidAmount.cents
            val discardDueContainer = balanceDiff == 0L
            receiveActionApply.setVisibility(if (discardDueContainer) View.GONE else View.VISIBLE)
            val discField = binding.swipeConfirmView
            discField.setVisibility(if (discardDueContainer) View.VISIBLE else View.GONE)
            when {
                balanceDiff > 0L -> {
                    receiveActionApply.setText("收款 ¥" + Money(balanceDiff).format())
                    receiveActionApply.setIconResource(R.drawable.ic_lock)
                    return
                }
                balanceDiff < 0L -> {
                    receiveActionApply.setText("处理多收 ¥" + Money(-balanceDiff).format())
                    receiveActionApply.setIconResource(R.drawable.ic_arrow_left)
                }
            }
        }
            }
        }
    }
}
