/*
 * Performs the charge for the collect sheet, with the amount fixed at construction.
 */
package app.bill.collect

import com.google.android.material.bottomsheet.BottomSheetDialog
import bo.run.doudou.timer.databinding.BottomSheetMergedCollectBinding
import bo.run.doudou.timer.domain.model.PaymentMethod
import kotlin.jvm.internal.Ref

internal class CollectConfirmer(
    private val viewModel: CheckoutViewModel,
    private val selectedMethod: Ref.ObjectRef<PaymentMethod>,
    private val amount: Long,
    private val dialog: BottomSheetDialog,
    private val binding: BottomSheetMergedCollectBinding
) {
    // Charges with the selected method; closes the sheet on success, otherwise refreshes the summary.
    suspend fun confirm() {
        // The method is read from the shared holder at call time, so a selection made after
        // construction is still used.
        val method = selectedMethod.element
        val success = viewModel.charge(method, amount)
        if (success) dialog.dismiss() else updateSummary(viewModel, binding, selectedMethod)
    }
}
