/*
 * Handles a tap on a scan-dialog row by stopping all scan work before it asks the user to confirm
 * the chosen device. The scanning flag, the probe job, the refresh callback and the adapter come
 * in as shared Ref holders, so the changes made here are seen by the scan callbacks. The order
 * matters: stop the scan, cancel the job, reset the probe states, refresh the list, then build the
 * dialog.
 */
package app.printer

import bo.run.doudou.timer.databinding.DialogBluetoothScanBinding
import bo.run.doudou.timer.ui.settings.PrinterSettingsFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Row tap: stops the scan and any pending probes, then shows a confirmation dialog
 * with the device details that saves the choice through [PrinterConfirmListener].
 */
class PrinterRowClickHandler(
    private val fragment: PrinterSettingsFragment,
    private val scanningFlag: Ref.BooleanRef,
    private val dialogHolder: Ref.ObjectRef<Job?>,
    private val statusMap: LinkedHashMap<String, PrinterStatus>,
    private val refreshRef: Ref.ObjectRef<() -> Unit>,
    private val binding: DialogBluetoothScanBinding,
    private val confirmCallback: AlertDialog,
    private val adapterRef: Ref.ObjectRef<DeviceAdapter?>,
) : Function1<BleScanRow, Unit> {
    override fun invoke(row: BleScanRow) {
        fragment.bluetoothHelper.stopScan(false)
        scanningFlag.element = false
        // The job is cancelled and then cleared, so later code never cancels or waits on a stale
        // job.
        dialogHolder.element?.cancel()
        dialogHolder.element = null
        // A cancelled probe never finishes, so PROBING entries go back to UNKNOWN. Finished
        // results such as PRINTER are kept.
        statusMap.entries.forEach { entry -> if (entry.value == PrinterStatus.PROBING) entry.setValue(PrinterStatus.UNKNOWN) }
        (refreshRef.element ?: throw UninitializedPropertyAccessException("lateinit property refresh has not been initialized")).invoke()
        binding.scanProgressBar.visibility = android.view.View.GONE
        binding.statusTextView.text = "已停止扫描；已探测完成的设备仍可选择"
        // ── confirmation dialog ───────────────────────────────────────────────
        val adapter = adapterRef.element ?: throw UninitializedPropertyAccessException("lateinit property listAdapter has not been initialized")
        // The fixed fallback text is used both when info is null and when its summary is blank.
        val recInfo = row.info?.summary()?.takeIf { it.isNotBlank() } ?: "未读取到厂家 / 型号"
        // Only PRINTER counts as confirmed. Every other status still lets the user try the device.
        val probeStr = if (row.probe == PrinterStatus.PRINTER)
            "已确认打印服务"
        else
            "未确认打印服务，仍可尝试"
        val dialogBuilder = MaterialAlertDialogBuilder(fragment.requireContext())
        dialogBuilder.setTitle("确认选择打印机")
        dialogBuilder.setMessage(buildString {
            append("设备：").append(row.device.name)
            append("\n信号：").append(row.device.rssi).append(" dBm")
            append("\n信息：").append(recInfo)
            append("\n探测：").append(probeStr)
            append("\n\n设备标识：").append(row.device.address)
        })
        dialogBuilder.apply {
            // A null listener makes the negative button only dismiss the dialog.
            setNegativeButton(2131886117, null)
            setPositiveButton("确认并保存", PrinterConfirmListener(adapter, confirmCallback, binding, fragment, row.device, row))
            show()
        }
    }
}
