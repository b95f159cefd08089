package app.table.manage

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bo.run.doudou.timer.databinding.SheetAddTableBinding
import app.checkout.DialogShowListener

class AddTableBottomSheet : D1.r() {

    /**
     * Assigned in x() and cleared in z(), so it is null outside that span and readers use `?.`.
     */
    var binding: SheetAddTableBinding? = null
    /**
     * Callbacks return an error text, or null for success. Only null closes the sheet, and an
     * unset callback leaves its button inert.
     */
    var onConfirm: ((prefix: String, count: Int) -> String?)? = null
    var onNameChanged: ((name: String) -> String?)? = null

    override fun X(bundle: Bundle?): Dialog {
        val dialog = super.X(bundle) as D1.q_2
        dialog.setOnShowListener(DialogShowListener(8, dialog))
        return dialog
    }

    override fun x(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = SheetAddTableBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun I(view: View, savedInstanceState: Bundle?) {
        val b = binding ?: return
        b.tabs.a(TableTabSelectionListener(b, this))
        b.confirmButton.setOnClickListener(AddTableClickListener(this, b, 0))
        b.cancelButton.setOnClickListener(AddTableClickListener(this, b, 1))
        // The index tells each watcher which field it watches: 0 prefix, 1 count, 2 table name.
        b.inputPrefix.addTextChangedListener(AddTableInputWatcher(this, 0))
        b.inputCount.addTextChangedListener(AddTableInputWatcher(this, 1))
        b.inputTableName.addTextChangedListener(AddTableInputWatcher(this, 2))
    }

    fun hideHint() {
        binding?.titleText?.visibility = android.view.View.GONE
    }

    override fun z() {
        super.z()
        // Cleared after super.z() so this sheet no longer references the inflated views.
        binding = null
    }
}
