package app.billing.mapping

import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.bill.collect.CheckoutState
import app.bill.collect.ClickDispatcher
import app.meituan.MeituanVerifyDialog
import app.meituan.MeituanVerifyStep
import app.meituan.MeituanVerifyUiState
import app.payment.WxpayMicropayFragment
import app.payment.WxpayMicropayStep
import app.payment.WxpayMicropayUiState
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.ItemMergedBillOrderBinding
import bo.run.doudou.timer.domain.model.Money
import bo.run.doudou.timer.ui.bill.MergedBillFragment
import com.google.crypto.tink.shaded.protobuf.t0_2
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows each state of a verify or payment sheet on that sheet; kind selects which one owner is.
 * 3: owner is a MergedBillFragment and values are its CheckoutState. 12: owner is a MeituanVerifyDialog and values are MeituanVerifyUiState. Any other kind (15): owner
 * is a WxpayMicropayFragment and values are WxpayMicropayUiState. A mismatched pair throws
 * ClassCastException.
 */
class StateHandler(
    private val kind: Int,
    private val owner: Any?,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            3 -> {
                val fragment = owner as MergedBillFragment
                val state = value as CheckoutState
                val b = fragment.binding ?: return
                b.itemsLayout.removeAllViews()
                val inflater = LayoutInflater.from(b.itemsLayout.context)
                for (order in state.orders) {
                    val row = ItemMergedBillOrderBinding.inflate(inflater, b.itemsLayout, false)
                    row.firstText.text = order.tableName
                    row.secondText.text = order.packageName
                    val total = state.fees[order.id]?.totalAmount ?: order.totalAmount
                    row.thirdText.text = "¥" + total.format()
                    row.rootCard.setOnClickListener(ClickDispatcher(fragment, 0, order))
                    b.itemsLayout.addView(row.rootCard)
                }
                b.totalText.text = "合计 ¥" + Money(state.totalAmount).format()
                b.amountText.text = "已收 ¥" + Money(state.paidAmount).format()
                // balance is negative when more was collected than the total.
                b.statusText.text = if (state.balance >= 0) {
                    "待收 ¥" + Money(state.balance).format()
                } else {
                    "多收 ¥" + Money(-state.balance).format()
                }
                state.message?.let { t0_2.L(fragment, it) }
                // Once every table is cleared, back to the board (once).
                if (state.done && !fragment.finished) {
                    fragment.finished = true
                    fragment.findNavController().popBackStack(R.id.桌位页, false)
                }
            }

            12 -> {
                val dialog = owner as MeituanVerifyDialog
                val state = value as MeituanVerifyUiState
                // States that arrive after the view is gone are dropped.
                val b = dialog.binding ?: return
                b.progressBar.visibility = if (state.preparing || state.confirming) View.VISIBLE else View.GONE
                b.cancelButton.isEnabled = !state.preparing
                b.confirmButton.isEnabled = !state.confirming
                // The warning stays until a new confirm clears it, because the voucher may already be
                // used on the Meituan side.
                b.errorText.text = state.networkFailureWarning ?: ""
                b.errorText.visibility = if (state.networkFailureWarning == null) View.GONE else View.VISIBLE
                if (state.step == MeituanVerifyStep.CONFIRM) {
                    b.thirdLayout.visibility = View.GONE
                    b.secondLayout.visibility = View.GONE
                    b.firstLayout.visibility = View.VISIBLE
                    b.hintText.text = state.ticketName
                    b.statusText.text = "¥" + Money(state.payAmountCents).format()
                }
                // An error is shown once: it is cleared right after the toast.
                state.error?.let {
                    t0_2.L(dialog, it)
                    dialog.viewModel.reset()
                }
                if (state.step == MeituanVerifyStep.DONE) {
                    dialog.parentFragmentManager.setFragmentResult(
                        "meituan_verify_result",
                        bundleOf(
                            "settlementCents" to state.confirmedAmountCents,
                            "voucherName" to state.confirmedVoucherName,
                            "voucherCount" to state.confirmedVoucherCount,
                        ),
                    )
                    dialog.dismiss()
                }
            }

            else -> {
                val fragment = owner as WxpayMicropayFragment
                val state = value as WxpayMicropayUiState
                val b = fragment.binding ?: return
                b.progressBar.visibility = if (state.submitting) View.VISIBLE else View.GONE
                b.payButton.isEnabled = !state.submitting
                when (state.step) {
                    WxpayMicropayStep.INPUT -> {
                        b.secondLayout.visibility = View.GONE
                        // A failed or reversed payment starts a new scan when the scanner is showing.
                        if (state.error != null && !state.submitting && b.thirdLayout.visibility == View.VISIBLE) {
                            fragment.startScanning()
                        }
                    }

                    WxpayMicropayStep.PAYING -> {
                        // The camera is released while the customer pays.
                        fragment.stopScanning()
                        b.thirdLayout.visibility = View.GONE
                        b.firstLayout.visibility = View.GONE
                        b.secondLayout.visibility = View.VISIBLE
                        b.noteText.text = state.payingHint
                        b.timeText.text = "已等待 ${state.payingSeconds} 秒"
                        // Reversal is offered only after 15 seconds and never while a request runs.
                        b.cancelButton.isEnabled = state.canReverse && !state.submitting
                    }

                    WxpayMicropayStep.DONE -> {
                        fragment.parentFragmentManager.setFragmentResult(
                            "wxpay_micropay_result",
                            bundleOf(
                                "paidCents" to state.paidCents,
                                "channel" to state.paymentMethod.apiValue,
                            ),
                        )
                        fragment.dismiss()
                    }
                }
                state.error?.let {
                    t0_2.L(fragment, it)
                    fragment.viewModel.clearMessage()
                }
            }
        }
    }
}
