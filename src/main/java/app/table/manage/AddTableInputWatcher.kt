package app.table.manage

import android.text.Editable
import android.text.TextWatcher
import android.view.View

/**
 * Hides the error of the field being edited: fields 0 (prefix) and 1 (count) share the quick-add
 * error, field 2 (table name) has its own.
 */
class AddTableInputWatcher(
    private val sheet: AddTableBottomSheet,
    private val field: Int,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        when (field) {
            0, 1 -> sheet.hideHint()
            else -> sheet.binding?.hintText?.visibility = View.GONE
        }
    }
}
