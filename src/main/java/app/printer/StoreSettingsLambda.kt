/*
 * A single function object for StoreSettingsFragment whose kind picks its job. Kind 0 launches a
 * save of the four inputs and records them as saved. Kind 1 reports whether the current inputs
 * differ from the saved ones. Any other kind returns t0_2.a(fragment).
 */
package app.printer

import androidx.lifecycle.viewModelScope
import bo.run.doudou.timer.ui.settings.StoreSettingsFragment
import com.google.crypto.tink.shaded.protobuf.t0_2
import kotlinx.coroutines.launch

class StoreSettingsLambda(
    val fragment: StoreSettingsFragment,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val binding = fragment.binding
            if (binding != null) {
                val vm = fragment.viewModel
                vm.viewModelScope.launch {
                    // The inputs are passed in the order second, fourth, first, third.
                    storeSaveJob(
                        vm,
                        binding.secondInput.text?.toString().orEmpty(),
                        binding.fourthInput.text?.toString().orEmpty(),
                        binding.firstInput.text?.toString().orEmpty(),
                        binding.thirdInput.text?.toString().orEmpty(),
                    )
                }
                // The snapshot is taken as soon as the save is launched, not after it completes.
                fragment.savedValues = fragment.collectInputs()
            }
            Unit
        }

        1 -> {
            val saved = fragment.savedValues
            // Returns true only when both snapshots exist and differ. A null savedValues or a null
            // collectInputs gives false.
            if (saved == null) false else fragment.collectInputs()?.let { it != saved } ?: false
        }

        else -> t0_2.a(fragment)
    }
}
