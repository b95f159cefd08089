/*
 * Holds two dialog button handlers. One closes a bottom sheet and navigates on with a payment
 * method preselected. The other validates a new table name and renames the table through the
 * fragment's view model.
 */
package app.bill.collect

import android.content.DialogInterface
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.validation.validateTableName
import bo.run.doudou.timer.domain.model.PaymentMethod
import bo.run.doudou.timer.domain.model.Table
import bo.run.doudou.timer.ui.table.TableManageFragment
import kotlinx.coroutines.launch

internal class FocusPaymentClickListener(
    private val dialog: BottomSheetDialog,
    private val fragment: Fragment,
    private val method: PaymentMethod
) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface, which: Int) {
        // The sheet is dismissed before navigating, and the method travels as its apiValue under
        // the focusPaymentMethod key.
        dialog.dismiss()
        fragment.findNavController().navigate(
            2131231378,
            bundleOf("focusPaymentMethod" to method.apiValue),
            null
        )
    }
}

internal class ConfirmClickListener(
    private val fragment: TableManageFragment,
    private val table: Table,
    private val input: EditText
) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface, which: Int) {
        val viewModel = fragment.viewModel
        val value = input.text.toString()
        val validationError = validateTableName(value)
        // An invalid name is only reported through mutableError, and no rename is attempted.
        if (validationError != null) {
            viewModel.mutableError.value = validationError
        } else {
            // This is launched in viewModelScope, so the rename is not tied to the dialog.
            // reloadState runs only after renameTable returns, and a failure in either call goes
            // to showError.
            viewModel.viewModelScope.launch {
                runCatching {
                    viewModel.tableService.renameTable(table.id, value)
                    viewModel.reloadState()
                }.onFailure { error ->
                    viewModel.showError(error)
                }
            }
        }
    }
}
