/*
 * Bottom sheet for adding tables. It inflates SheetAddTableBinding, then hands the binding and
 * itself to tab, click and text listeners; these read the inputs and call the onConfirm or
 * onNameChanged callbacks set by whoever shows the sheet. Each callback returns null on success,
 * which lets the click listener dismiss the sheet, or returns an error string that is shown inside
 * the sheet. The binding exists only between onCreateView and onDestroyView, so the listeners can
 * only act while the view is alive.
 */
package app.table.manage

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bo.run.doudou.timer.databinding.SheetAddTableBinding
import app.checkout.DialogShowListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AddTableBottomSheet : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView() and cleared in onDestroyView(), so it is null outside that span and readers use `?.`.
     */
    var binding: SheetAddTableBinding? = null
    /**
     * Receives nameInput's text and amountInput parsed as an Int. A non-null return is shown in
     * titleText and keeps the sheet open.
     */
    var onConfirm: ((prefix: String, count: Int) -> String?)? = null
    /**
     * Receives noteInput's text when the cancel button is clicked. It follows the same
     * null-or-error contract as onConfirm, but its errors go to hintText.
     */
    var onNameChanged: ((name: String) -> String?)? = null

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val dialog = super.onCreateDialog(bundle) as BottomSheetDialog
        dialog.setOnShowListener(DialogShowListener(8, dialog))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SheetAddTableBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = binding ?: return
        b.tabs.addOnTabSelectedListener(TableTabSelectionListener(b, this))
        b.confirmButton.setOnClickListener(AddTableClickListener(this, b, 0))
        b.cancelButton.setOnClickListener(AddTableClickListener(this, b, 1))
        b.nameInput.addTextChangedListener(AddTableInputWatcher(this, 0))
        b.amountInput.addTextChangedListener(AddTableInputWatcher(this, 1))
        b.noteInput.addTextChangedListener(AddTableInputWatcher(this, 2))
    }

    fun hideHint() {
        binding?.titleText?.visibility = android.view.View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super.onDestroyView() so this sheet no longer references the inflated views.
        binding = null
    }
}
