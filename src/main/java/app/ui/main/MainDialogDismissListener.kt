/*
 * Clears the activity's alertDialog reference whenever the dialog it is attached to is dismissed.
 */
package app.ui.main

import android.content.DialogInterface
import bo.run.doudou.timer.ui.MainActivity

class MainDialogDismissListener(
    private val activity: MainActivity,
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        activity.alertDialog = null
    }
}
