/*
 * Bottom-sheet dialog that shows an order's table, package, elapsed time and total from its
 * arguments, lets the user pick a cancel reason from a radio group, and returns the choice through
 * the fragment result API once the slide control is confirmed. The choice lives in selectedReason.
 * It is saved to instance state as its apiValue, and on view creation it is restored or defaulted
 * before the radio group and the slider's enabled state are synced to it. The binding exists only
 * between onCreateView and onDestroyView.
 */
package app.order

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.BottomSheetCancelOrderBinding
import bo.run.doudou.timer.domain.model.Money
import bo.run.doudou.timer.domain.model.OrderCancelReason
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.SlideStyle

/**
 * 取消订单确认底部弹层：展示桌台、计时与金额，选择取消原因后滑动确认。
 *
 * 参数：
 *  - tableName / packageName / elapsedMillis / totalCents / hasPayments / paidCents：弹层展示用。
 */
class CancelOrderSheet : BottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView and cleared in onDestroyView, so it is null outside the view's
     * lifetime and later callers must null-check it.
     */
    var binding: BottomSheetCancelOrderBinding? = null
    /**
     * Null means no reason is chosen, and the slide control stays disabled while it is null.
     */
    var selectedReason: OrderCancelReason? = null

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the apiValue string is stored, and onViewCreated maps it back by matching entries.
        // When nothing is selected no key is written, so restoring falls through to the default
        // rule.
        selectedReason?.let { outState.putString("selectedReason", it.apiValue) }
        super.onSaveInstanceState(outState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener {
            // Opens the sheet fully on every show instead of leaving it at the behavior's initial
            // state.
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomSheetCancelOrderBinding.inflate(inflater, container, false)
        // Non-null here because it was assigned on the previous line.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Skips all setup if the view has already been torn down.
        val b = binding ?: return
        val args = requireArguments()
        val elapsedMillis = args.getLong("elapsedMillis")
        // A saved key that matches no entry's apiValue gives null, which falls through to the
        // elapsed-time default.
        val restoredReason = savedInstanceState?.getString("selectedReason")
            ?.let { key -> OrderCancelReason.entries.firstOrNull { it.apiValue == key } }
        // 未恢复到原因时，开台不足 10 分钟默认视为误开台
        val defaultReason = when {
            restoredReason != null -> restoredReason
            // 599,000 ms (9 min 59 s) is below 600,000, so MISOPEN is chosen. Exactly 600,000
            // gives null, and the user must pick a reason. Negative values also count as below the
            // limit.
            elapsedMillis < 10 * 60 * 1000L -> OrderCancelReason.MISOPEN
            else -> null
        }
        selectedReason = defaultReason
        b.refundText.text = "${args.getString("tableName").orEmpty()} · ${args.getString("packageName").orEmpty()}"
        // abs keeps a negative elapsed value from printing minus signs. For example, 3,725,000 ms
        // becomes 3725 s, shown as 01:02:05. Hours do not wrap, so 90,000 s shows as 25:00:00.
        val elapsedSeconds = kotlin.math.abs(elapsedMillis) / 1000
        b.cancelFeeText.text = "已计时 " + "%02d:%02d:%02d".format(elapsedSeconds / 3600, elapsedSeconds % 3600 / 60, elapsedSeconds % 60)
        b.orderIdText.text = "¥${Money(args.getLong("totalCents")).format()}"

        // paidCents is read only when this flag is true. The hint text and its color both switch
        // on it.
        val hasPayments = args.getBoolean("hasPayments")
        b.confirmHintText.text = if (hasPayments) {
            "该订单已有收款/核销记录 ¥${Money(args.getLong("paidCents")).format()}，" +
                "取消不会自动退款。若客人已消费完成，请返回使用「完成清台」。"
        } else {
            "取消后订单不计入营收统计，且不可恢复。若客人已消费完成，请使用「收款/结账」。"
        }
        b.confirmHintText.setTextColor(requireContext().getColor(if (hasPayments) R.color.off_top else R.color.off_center))

        // Keys are view ids, so a checked id that is not among these three buttons maps to no
        // reason.
        val checkedToReason = mapOf(
            b.reasonTwoButton.id to OrderCancelReason.MISOPEN,
            b.reasonOneButton.id to OrderCancelReason.CUSTOMER_LEFT,
            b.reasonThreeButton.id to OrderCancelReason.OTHER,
        )
        // Checks the button before the listener below is attached, so restoring or defaulting does
        // not pass through the listener.
        selectedReason?.let { reason ->
            checkedToReason.entries.firstOrNull { it.value == reason }?.let { b.reasonGroup.check(it.key) }
        }
        b.reasonGroup.setOnCheckedChangeListener { _, checkedId ->
            checkedToReason[checkedId]?.let { selectedReason = it }
            b.slideToConfirmView.isEnabled = selectedReason != null
        }
        b.titleText.setOnClickListener { dismiss() }
        b.slideToConfirmView.apply {
            setStyle(SlideStyle.DANGER)
            setLabel("确认取消订单")
            // Sends the selected apiValue (null if none) under RESULT_KEY to listeners of
            // REQUEST_KEY, then closes the sheet.
            onConfirm = {
                setFragmentResult(
                    REQUEST_KEY,
                    bundleOf(RESULT_KEY to selectedReason?.apiValue)
                )
                dismiss()
            }
        }
        // Initial enabled state, matching the restored or default reason set above.
        binding?.slideToConfirmView?.isEnabled = selectedReason != null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /**
         * Listeners must register with this key and read the reason string from RESULT_KEY.
         */
        const val REQUEST_KEY = "cancel_order_result"
        const val RESULT_KEY = "reason"
    }
}
