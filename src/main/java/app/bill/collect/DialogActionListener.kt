package app.bill.collect

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * Decline button of the privacy consent dialog: closes the dialog and the activity, so the app
 * cannot be used without consent. The consent callback does not run.
 */
class DialogActionListener(
    private val dialog: AlertDialog,
    private val activity: Activity,
    private val onAgree: () -> Unit,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        activity.finish()
    }
}
