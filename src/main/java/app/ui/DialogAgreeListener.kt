/*
 * Button click handler that closes the given dialog before running the agree callback.
 */
package app.ui

import android.view.View
import androidx.appcompat.app.AlertDialog

class DialogAgreeListener(
    private val dialog: AlertDialog,
    private val onAgree: () -> Unit,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        onAgree()
    }
}
