package app.bill.collect

import android.view.View
import app.ui.dialogs.BottomDialog

/**
 * Closes the sheet and does nothing else.
 */
internal class DismissClickListener(
    private val dialog: BottomDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
