/*
 * Dialog button handler: kind 0 starts a logout, and any other kind navigates to the order entry
 * screen with no arguments or options.
 */
package app.ui.main

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import bo.run.doudou.timer.R
import bo.run.doudou.timer.ui.MainActivity
import kotlinx.coroutines.launch

class MainDialogClickListener(
    private val activity: MainActivity,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                // The flag is set before the launch so it stays true while LogoutCoroutine runs,
                // which clears it at the end.
                activity.loggingOut = true
                activity.lifecycleScope.launch(block = LogoutCoroutine(activity))
            }
            else -> activity.navController.navigate(
                R.id.orderEntryFragment,
                null,
                null,
            )
        }
    }
}
