/*
 * Handles the actions of the timing settings screen, selected by `variant`. Variant 0 parses the
 * six inputs, launches `saveInputs` in the view model scope, and resets the `originalValues`
 * baseline. Variant 1 compares the current `collectInputs` result with that baseline to tell
 * whether anything changed.
 */
package app.printer

import androidx.lifecycle.viewModelScope
import bo.run.doudou.timer.domain.model.Money
import bo.run.doudou.timer.ui.settings.TimingSettingsFragment
import com.google.crypto.tink.shaded.protobuf.h0_2
import com.google.crypto.tink.shaded.protobuf.t0_2
import kotlinx.coroutines.launch

/**
 * Actions of the timing settings screen; [variant] 0 saves the form,
 * 1 reports whether the inputs differ from the last saved values.
 */
class TimingSettingsCallback(
    private val fragment: TimingSettingsFragment,
    private val variant: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (variant) {
        0 -> {
            // Without a binding nothing is saved and the result is still Unit.
            fragment.binding?.let { b ->
                val price = b.thirdInput.text?.toString()?.toDoubleOrNull() ?: 0.0
                // A blank or invalid session cap defaults to 12 hours, giving 720 minutes.
                val postLightMinutes = b.secondInput.text?.toString()?.toIntOrNull() ?: 12
                val viewModel = fragment.viewModel
                // The input is read as minutes and stored as seconds, e.g. 15 becomes 900. The
                // blank default of 12 becomes 720.
                val postLightSeconds = postLightMinutes * 60
                // Blank or non-integer entries in these four fields are saved as 0.
                val leadWarnSeconds = b.sixthInput.text?.toString()?.toIntOrNull() ?: 0
                val pauseDelaySeconds = b.fourthInput.text?.toString()?.toIntOrNull() ?: 0
                val resumeWarmUpSeconds = b.fifthInput.text?.toString()?.toIntOrNull() ?: 0
                val autoSaveSeconds = b.firstInput.text?.toString()?.toIntOrNull() ?: 0
                // The price is parsed as a double, with blank or invalid input giving 0.0, and
                // passes through `h0_2.g` before `Money.ofYuan`.
                val billingIncrementCents = Money.ofYuan(h0_2.g(price))
                viewModel.viewModelScope.launch {
                    viewModel.saveInputs(
                        postLightSeconds = postLightSeconds,
                        leadWarnSeconds = leadWarnSeconds,
                        pauseDelaySeconds = pauseDelaySeconds,
                        resumeWarmUpSeconds = resumeWarmUpSeconds,
                        autoSaveSeconds = autoSaveSeconds,
                        billingIncrementCents = billingIncrementCents,
                    )
                }
                // The baseline is reset right after launching the save, before it finishes, so
                // variant 1 reports no change while the save is still pending.
                fragment.originalValues = fragment.collectInputs()
            }
            Unit
        }
        1 -> {
            val original = fragment.originalValues
            var changed = false
            // With no baseline yet, or when `collectInputs` returns null, the form counts as
            // unchanged.
            if (original != null) {
                val current = fragment.collectInputs()
                if (current != null) {
                    changed = current != original
                }
            }
            changed
        }
        else -> t0_2.a(fragment)
    }
}
