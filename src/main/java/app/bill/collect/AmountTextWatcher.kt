/*
 * Recomputes the collect sheet's summary whenever the amount text changes, using the shared view
 * model, sheet binding and selected-method holder.
 */
package app.bill.collect

import android.text.Editable
import android.text.TextWatcher
import bo.run.doudou.timer.databinding.BottomSheetMergedCollectBinding
import bo.run.doudou.timer.domain.model.PaymentMethod
import kotlin.jvm.internal.Ref

internal class AmountTextWatcher(
    private val viewModel: CheckoutViewModel,
    private val sheet: BottomSheetMergedCollectBinding,
    private val selectedMethod: Ref.ObjectRef<PaymentMethod>
) : TextWatcher {
    override fun beforeTextChanged(seq: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(seq: CharSequence?, start: Int, before: Int, count: Int) {}
    /**
     * Only the after-change callback acts, so the summary is rebuilt once per edit from the final
     * text.
     */
    override fun afterTextChanged(s: Editable?) {
        updateSummary(viewModel, sheet, selectedMethod)
    }
}
