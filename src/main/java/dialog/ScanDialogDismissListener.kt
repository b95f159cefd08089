package dialog

import android.content.DialogInterface
import bo.run.doudou.timer.ui.settings.PrinterSettingsFragment
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref

/**
 * Closing the printer scan dialog (kind 2) ends the scan without its end report, cancels the
 * probing job and forgets the dialog.
 */
class ScanDialogDismissListener(
    private val fragment: PrinterSettingsFragment,
    private val kind: Int,
    private val scanJob: Ref.ObjectRef<Job?>,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        fragment.bluetoothHelper.stopScan(false)
        scanJob.element?.cancel()
        scanJob.element = null
        if (fragment.scanDialog === dialog) fragment.scanDialog = null
    }
}
