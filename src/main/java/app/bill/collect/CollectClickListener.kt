/*
 * Handles the collect button by reading the entered amount, then either handing off to the
 * micropay flow or charging through the view model. The selected method is read from a shared Ref
 * at click time, so a choice made after the listener was attached is still used.
 */
package app.bill.collect

import android.view.View
import androidx.lifecycle.lifecycleScope
import payment.MicropayLauncher.start as startMicropay
import com.google.android.material.bottomsheet.BottomSheetDialog
import bo.run.doudou.timer.databinding.BottomSheetMergedCollectBinding
import bo.run.doudou.timer.domain.model.PaymentMethod
import bo.run.doudou.timer.ui.bill.MergedBillFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

internal class CollectClickListener(
    private val selectedMethod: Ref.ObjectRef<PaymentMethod>,
    private val viewModel: CheckoutViewModel,
    private val dialog: BottomSheetDialog,
    private val fragment: MergedBillFragment,
    private val sheet: BottomSheetMergedCollectBinding
) : View.OnClickListener {
    override fun onClick(v: View) {
        val totalAmount = readAmount(sheet)
        // Zero or negative amounts are ignored without feedback, and the sheet stays open.
        if (totalAmount <= 0L) {
            return
        }
        if (selectedMethod.element.isMicropay) {
            // Micropay uses the first order's id. With no orders, nothing happens and the sheet
            // stays open.
            val order = viewModel.stateStore.value.orders.firstOrNull()
            val orderId = order?.id
            if (orderId != null) {
                dialog.dismiss()
                startMicropay(fragment.parentFragmentManager, orderId, totalAmount, selectedMethod.element)
            }
        } else {
            // The button is disabled while the charge runs so repeated taps cannot start a second
            // charge. A false result or an exception re-enables it, and only a successful charge
            // closes the sheet.
            sheet.confirmButton.isEnabled = false
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                runCatching {
                    viewModel.charge(selectedMethod.element, totalAmount)
                }.onSuccess { charged ->
                    if (charged) {
                        dialog.dismiss()
                    } else {
                        sheet.confirmButton.isEnabled = true
                    }
                }.onFailure {
                    sheet.confirmButton.isEnabled = true
                }
            }
        }
    }
}
