package app.ui.main

import alert.DialogParams
import auth.AuthEvent
import bo.run.doudou.timer.R
import bo.run.doudou.timer.ui.MainActivity
import com.google.crypto.tink.shaded.protobuf.h0_2
import com.google.crypto.tink.shaded.protobuf.t0_2
import dialog.DialogBuilderWrapper
import flow.Collector
import app.checkout.DialogShowListener
import app.ui.ConfettiView

class MainActivityStateCollector(
    private val activity: MainActivity,
    private val kind: Int,
) : Collector {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 expects a Number, formatted as an Int into msg_device_deleted.
                t0_2.K(
                    activity,
                    activity.getString(R.string.msg_device_deleted, (value as Number).toInt()),
                )
                ConfettiView.DEFAULT_STATE
                h0_2.e(activity)
            }
            1 -> run {
                val message = value as String
                // Builds a dialog only when none exists or the last one is hidden, so repeated
                // messages don't stack dialogs.
                if (activity.pendingDialog == null || activity.pendingDialog?.isShowing == false) {
                    val builder = DialogBuilderWrapper(activity)
                    val params = builder.params as DialogParams
                    params.title = "需要升级"
                    params.message = message
                    // Not cancelable, and the positive button carries no listener.
                    params.cancelable = false
                    params.positiveButtonText = "去升级"
                    params.positiveButtonListener = null
                    val dialog = builder.create()
                    dialog.setOnShowListener(DialogShowListener(9, activity))
                    // Stored before show so the check above sees this dialog on the next message.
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
