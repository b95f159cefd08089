/*
 * One dismiss listener serves several dialogs, with kind choosing the cleanup. target and extra
 * are untyped and each branch casts them, so a mismatched pair throws ClassCastException on
 * dismiss.
 */
package app.ui.main

import android.content.DialogInterface
import android.content.SharedPreferences
import bo.run.doudou.timer.ui.order.OrderDetailFragment
import bo.run.doudou.timer.ui.settings.PrinterSettingsFragment
import kotlinx.coroutines.Job
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

/**
 * Unified dismiss callback for dialog-style callers. Kind tags the
 * surface so the associated state (a [PrinterSettingsFragment] +
 * probe job, or an [OrderDetailFragment] + settlement sheet) is
 * cleaned up together with the dialog close.
 */
class DismissCallback(
    private val target: Any,
    private val kind: Int,
    private val extra: Any?,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        when (kind) {
            // Kind 0 expects SharedPreferences as target and a String date as extra, and saves it
            // under last_alert_date with an asynchronous apply.
            0 -> {
                val activity = target as SharedPreferences
                val alertDate = extra as String
                activity.edit().putString("last_alert_date", alertDate).apply()
            }
            1 -> {
                val fragment = target as OrderDetailFragment
                val sheet = extra as BottomSheetDialog
                // The fields are cleared only while they still refer to this sheet, so dismissing
                // an older sheet leaves a newer one in place.
                if (fragment.settlementSheet === sheet) {
                    fragment.settlementSheet = null
                    fragment.settlementBinding = null
                }
            }
            else -> {
                // Every kind other than 0 and 1 stops the Bluetooth scan, then cancels and clears
                // the shared probe job reference; scanDialog is released only if it is this
                // dialog.
                val fragment = target as PrinterSettingsFragment
                @Suppress("UNCHECKED_CAST")
                val probeJobRef = extra as Ref.ObjectRef<Job?>
                fragment.bluetoothHelper.stopScan(false)
                probeJobRef.element?.cancel(null)
                probeJobRef.element = null
                if (fragment.scanDialog === dialog) fragment.scanDialog = null
            }
        }
    }
}
