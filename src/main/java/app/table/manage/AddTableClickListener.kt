/*
 * Handles clicks on the add-table sheet's two buttons, with kind choosing the branch. Kind 0 runs
 * the sheet's onConfirm with nameInput's text and amountInput's number, and any other kind runs
 * onNameChanged with noteInput's text. If the chosen callback is unset, the click does nothing; a
 * null result dismisses the sheet and a string is shown as an error.
 */
package app.table.manage

import android.view.View
import bo.run.doudou.timer.databinding.SheetAddTableBinding

class AddTableClickListener(
    private val sheet: AddTableBottomSheet,
    private val binding: SheetAddTableBinding,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val cb = sheet.onConfirm ?: return
                val amountStr = binding.nameInput.text?.toString() ?: ""
                // Empty or non-numeric input becomes 0, so "12a" reaches the callback as a count
                // of 0 rather than as an error.
                val amount = binding.amountInput.text
                    ?.toString()?.toIntOrNull() ?: 0
                val err = cb(amountStr, amount)
                if (err == null) {
                    sheet.dismiss()
                } else {
                    binding.titleText.apply {
                        text = err
                        visibility = View.VISIBLE
                    }
                }
            }
            else -> {
                val cb = sheet.onNameChanged ?: return
                val name = binding.noteInput.text
                    ?.toString() ?: ""
                val err = cb(name)
                if (err == null) {
                    sheet.dismiss()
                } else {
                    binding.hintText.apply {
                        text = err
                        visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
