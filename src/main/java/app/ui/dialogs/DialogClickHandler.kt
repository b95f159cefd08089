/*
 * Runs the click action picked by action, casting target to the type that action needs: 0 finishes
 * the holder's activity, 1 invokes a lambda, 2 finishes the activity and removes its task, 3
 * confirms through the order detail main view model, 4 opens the delete-account sheet, and any
 * other value opens location settings. A target of the wrong type throws ClassCastException on
 * click.
 */
package app.ui.dialogs

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import app.printer.DeleteAccountSheet
import bo.run.doudou.timer.ui.order.OrderDetailFragment
import bo.run.doudou.timer.ui.settings.AboutFragment
import bo.run.doudou.timer.ui.settings.PrinterSettingsFragment
import com.google.crypto.tink.shaded.protobuf.t0_2

/** Dialog click listener shared by several screens; [action] selects what a click does. */
class DialogClickHandler(@JvmField val action: Int, @JvmField val target: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (action) {
            0 -> (target as ActivityHolder).activity.finish()
            1 -> (target as () -> Unit).invoke()
            2 -> (target as Activity).finishAndRemoveTask()
            3 -> (target as OrderDetailFragment).mainViewModel.onDialogConfirmed()
            4 -> {
                val fragment = target as AboutFragment
                DeleteAccountSheet().apply {
                    phoneNumber = fragment.viewModel.repository.preferencesStore.prefs().getString("phone", null)
                    onConfirm = fragment.viewModel::deleteAccount
                }.a0(fragment.childFragmentManager, "DeleteAccountBottomSheet")
            }
            else -> {
                val fragment = target as PrinterSettingsFragment
                val result = runCatching {
                    fragment.startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
                }
                // If the settings screen cannot be started, the exception is caught and a fixed
                // text goes to t0_2.L instead.
                if (result.exceptionOrNull() != null) {
                    t0_2.L(fragment, "\u65e0\u6cd5\u6253\u5f00\u5b9a\u4f4d\u8bbe\u7f6e")
                }
            }
        }
    }
}
