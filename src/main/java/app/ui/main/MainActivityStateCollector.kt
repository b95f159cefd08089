/*
 * One FlowCollector serves all of MainActivity's event streams: kind 0 shows a device count, 1
 * shows an upgrade dialog, 2 forwards an auth event, and any other kind shows a String. Each
 * branch casts value, so kind must match what the flow emits.
 */
package app.ui.main

import app.store.AccessSource as AuthEvent
import bo.run.doudou.timer.R
import bo.run.doudou.timer.ui.MainActivity
import com.google.crypto.tink.shaded.protobuf.h0_2
import com.google.crypto.tink.shaded.protobuf.t0_2
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.flow.FlowCollector
import app.checkout.DialogShowListener

class MainActivityStateCollector(
    private val activity: MainActivity,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            // value must be a Number; toInt truncates it, so 3.9 becomes 3 before it is formatted
            // into msg_device_deleted.
            0 -> {
                t0_2.K(
                    activity,
                    activity.getString(R.string.msg_device_deleted, (value as Number).toInt()),
                )
                h0_2.e(activity)
            }
            1 -> run {
                val message = value as String
                // A new dialog is built only when there is no pendingDialog or it is not showing,
                // so a burst of upgrade messages shows only the first.
                if (activity.pendingDialog == null || activity.pendingDialog?.isShowing == false) {
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle("需要升级")
                    builder.setMessage(message)
                    builder.setCancelable(false)
                    builder.setPositiveButton("去升级", null)
                    val dialog = builder.create()
                    dialog.setOnShowListener(DialogShowListener(9, activity))
                    activity.pendingDialog = dialog
                    activity.pendingDialog?.show()
                }
            }
            2 -> MainActivity.handleAuthEvent(activity, value as AuthEvent)
            else -> {
                t0_2.K(activity, value as String)
            }
        }
    }
}
