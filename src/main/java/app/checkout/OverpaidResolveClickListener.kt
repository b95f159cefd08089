/*
 * Serves as the click listener for the overpaid-resolution sheet. The option taps (kinds 0 and 1)
 * write KEEP or REFUND into a shared Ref and pass it to h0_2.L. The confirm tap (kind 2) reads
 * that same Ref, so it acts on the option tapped last. On confirm, the sheet's controls are
 * locked, then either resolveOverpayment is called or a refund of the overpaid amount is started.
 * The dialog is dismissed in either case.
 */
package app.checkout

import android.view.View
import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import bo.run.doudou.timer.databinding.BottomSheetOverpaidResolveBinding
import bo.run.doudou.timer.domain.model.OverpaidResolution
import bo.run.doudou.timer.domain.model.PaymentMethod
import com.google.crypto.tink.shaded.protobuf.h0_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Kinds 0 and 1 expect a String and a PaymentMethod in dataValue and secondaryValue. Kind 2
 * expects a CheckoutViewModel and a BottomSheetDialog. Any other pairing throws ClassCastException.
 */
internal class OverpaidResolveClickListener(private val selection: Ref.ObjectRef<OverpaidResolution>,

                                                   private val sheet: BottomSheetOverpaidResolveBinding,
                                                   private val dataValue: Any,
                                                   private val secondaryValue: Any,
                                                   private val kind: Int
):View.OnClickListener {

    /**
     * This constructor builds the confirm listener (kind 2). It stores the view model in dataValue
     * and the dialog in secondaryValue.
     */
    constructor(
        selection: Ref.ObjectRef<OverpaidResolution>,
        viewModel: CheckoutViewModel,
        dialog: BottomSheetDialog,
        sheet: BottomSheetOverpaidResolveBinding
    ) : this(selection, sheet, viewModel, dialog, 2)

    override fun onClick(v: View) {
        when (this.kind) {
            0 -> {
                this.selection.element = OverpaidResolution.KEEP
                h0_2.L(this.selection, this.sheet, this.dataValue as String, this.secondaryValue as PaymentMethod)
            }
            1 -> {
                this.selection.element = OverpaidResolution.REFUND
                h0_2.L(this.selection, this.sheet, this.dataValue as String, this.secondaryValue as PaymentMethod)
            }
            else -> {
                val viewModel = this.dataValue as CheckoutViewModel
                val dialog = this.secondaryValue as BottomSheetDialog
                // Controls are disabled and cancelling is blocked before the resolution starts.
                // The dismiss call below follows at once and does not wait for the refund
                // coroutine.
                this.sheet.progressBar.visibility = View.VISIBLE
                this.sheet.layout1.isEnabled = false
                this.sheet.layout2.isEnabled = false
                this.sheet.confirmButton.isEnabled = false
                dialog.setCancelable(false)
                // With no option chosen, the selection falls to else: nothing is resolved, but the
                // dialog is still dismissed.
                when (this.selection.element) {
                    OverpaidResolution.KEEP -> viewModel.resolveOverpayment()
                    OverpaidResolution.REFUND -> {
                        val orderId = viewModel.pendingOrderId
                        // The refund is skipped without any message when there is no pending order
                        // or the overpaid amount is not positive.
                        if (orderId != null) {
                            val overpaidCents = viewModel.state.value.overpaidCents
                            if (overpaidCents > 0L) {
                                // The method and the amount are both read at tap time and captured
                                // before launch. Later state changes therefore do not change this
                                // refund.
                                val refundMethod = viewModel.dominantPaymentMethod()
                                // OverpaidRefundAction is built and then invoked as a function
                                // inside the coroutine.
                                viewModel.viewModelScope.launch { OverpaidRefundAction(viewModel, orderId, refundMethod, overpaidCents)() }
                            }
                        }
                    }
                    else -> {}
                }
                dialog.dismiss()
            }
        }
    }
}
