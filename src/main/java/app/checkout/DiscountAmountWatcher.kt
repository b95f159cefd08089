/*
 * Keeps the discount sheet's summary in step with its amount field, working from a base amount in
 * cents fixed when the watcher is made.
 */
package app.checkout

import android.text.Editable
import android.text.TextWatcher
import bo.run.doudou.timer.databinding.BottomSheetDiscountAdjustmentBinding

/** Refreshes the discount sheet's summary after each change to the amount input. */
internal class DiscountAmountWatcher(
    private val baseCents: Long,
    private val binding: BottomSheetDiscountAdjustmentBinding
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Only this callback acts, so each edit refreshes the summary once, after the text has already
     * changed.
     */
    override fun afterTextChanged(s: Editable?) {
        DiscountSheet.refreshDiscountSummary(baseCents, binding)
    }
}
