/*
 * Handles the discount sheet's confirm tap. It checks the typed amount again against the
 * pre-discount total, picks a reason, starts applyDiscount in the view model's scope and closes
 * the sheet.
 */
package app.checkout

import android.view.View
import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch
import bo.run.doudou.timer.databinding.BottomSheetDiscountAdjustmentBinding

internal class DiscountConfirmClickListener(
        private val viewModel: CheckoutViewModel,
        private val sheet: BottomSheetDiscountAdjustmentBinding,
        private val dialog: BottomSheetDialog,
        private val baseCents: Long
) : View.OnClickListener {
    override fun onClick(v: View) {
                // The result is null for blank, non-numeric or negative text and for amounts above
                // baseCents. In that case the tap does nothing and the sheet stays open.
                val nextDiscount = DiscountSheet.parseDiscountCents(baseCents, sheet)
                if (nextDiscount != null) {
                    // A blank reason falls back to "手动调整".
                    val reasonText = sheet.reasonInput.text?.toString()?.trim().takeUnless { it.isNullOrBlank() } ?: "手动调整"
                    // When there is no pending order, no discount is applied, yet the dialog is
                    // still dismissed below.
                    viewModel.pendingOrderId?.let { orderId ->
                        viewModel.viewModelScope.launch { applyDiscount(nextDiscount, viewModel, orderId, reasonText) }
                    }
                    // Dismissed at once without waiting for the coroutine. The outcome is reported
                    // through the state's message.
                    dialog.dismiss()
                }
    }
}
