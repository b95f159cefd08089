/*
 * Stops an ongoing scan when the dialog's stop button is clicked. It changes state it shares with
 * the scan code through Ref holders: it clears the scanning flag, cancels and drops the probe job,
 * and resets devices still PROBING to UNKNOWN. It then runs the shared refresh lambda, hides the
 * progress bar, and updates the status text.
 */
package app.printer

import android.view.View
import bo.run.doudou.timer.databinding.DialogBluetoothScanBinding
import bo.run.doudou.timer.ui.settings.PrinterSettingsFragment

class ScanStopClickListener(
    val dialogBinding: DialogBluetoothScanBinding,
    val fragment: PrinterSettingsFragment,
    val probeByAddress: LinkedHashMap<String, PrinterStatus>,
    val scanning: kotlin.jvm.internal.Ref.BooleanRef,
    val probeJob: kotlin.jvm.internal.Ref.ObjectRef<kotlinx.coroutines.Job?>,
    val refresh: kotlin.jvm.internal.Ref.ObjectRef<() -> Unit>,
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.bluetoothHelper.stopScan(false)
        scanning.element = false
        probeJob.element?.cancel()
        probeJob.element = null
        // 仍在探测中的设备标回 UNKNOWN
        probeByAddress.entries.filter { it.value == PrinterStatus.PROBING }
            .forEach { it.setValue(PrinterStatus.UNKNOWN) }
        // refresh must be assigned before this click. A null element throws
        // UninitializedPropertyAccessException, the same error as reading an unset lateinit.
        val refreshList = refresh.element
            ?: throw UninitializedPropertyAccessException("lateinit property refresh has not been initialized")
        (refreshList as () -> Any?).invoke()
        dialogBinding.scanProgressBar.visibility = View.GONE
        dialogBinding.statusTextView.text = "已停止扫描；已探测完成的设备仍可选择"
    }
}
