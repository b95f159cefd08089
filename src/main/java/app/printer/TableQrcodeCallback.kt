package app.printer

import androidx.lifecycle.viewModelScope
import bo.run.doudou.timer.ui.settings.TableQrcodeFragment
import com.google.crypto.tink.shaded.protobuf.t0_2
import kotlinx.coroutines.launch

/**
 * Actions of the table QR code settings screen; [variant] 0 saves the form,
 * 1 reports unsaved changes.
 */
class TableQrcodeCallback(
    private val fragment: TableQrcodeFragment,
    private val variant: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (variant) {
        0 -> {
            val binding = fragment.binding
            // With no binding, nothing is saved and Unit is returned.
            if (binding != null) {
                val viewModel = fragment.viewModel
                // Every value is read from the views before launching, so the coroutine never
                // touches views.
                val firstSwitch = binding.firstSwitch.isChecked
                val logo = fragment.qrContent
                val firstInput = binding.firstInput.text?.toString().orEmpty()
                val secondInput = binding.secondInput.text?.toString().orEmpty()
                val thirdSwitch = binding.thirdSwitch.isChecked
                val secondSwitch = binding.secondSwitch.isChecked
                viewModel.viewModelScope.launch {
                    storeOptionSaveJob(viewModel, firstSwitch, logo, firstInput, secondInput, thirdSwitch, secondSwitch)
                }
                // The baseline resets right after launching the save, before it finishes, so
                // isDirty reports false even while the save is still pending.
                fragment.originalValues = fragment.collectValues()
                fragment.updateSaveLabel()
            }
            Unit
        }
        1 -> fragment.isDirty()
        else -> t0_2.a(fragment)
    }
}
