/*
 * Serves as a no-argument callback for the printer scan dialog, and the public constructor that is
 * used decides its job through kind. Kind 0 rebuilds the device list from the latest scan results,
 * and kind 1 closes out a finished scan. Results, the scanning flag and the adapter are passed as
 * Ref holders, so this callback reads and writes the same values the dialog code sees.
 */
package app.printer

import app.printer.ble.ScannedDevice
import bo.run.doudou.timer.databinding.DialogBluetoothScanBinding
import bo.run.doudou.timer.ui.settings.PrinterSettingsFragment
import kotlin.jvm.internal.Ref

class PrinterListUpdater private constructor(
    private val kind: Int,
    private val fragment: PrinterSettingsFragment?,
    private val statusMap: LinkedHashMap<String, PrinterStatus>,
    private val infoMap: LinkedHashMap<String, BleDeviceInfo>?,
    private val scanningFlag: Ref.BooleanRef?,
    private val binding: DialogBluetoothScanBinding,
    private val resultsRef: Ref.ObjectRef<List<ScannedDevice>>,
    private val adapterRef: Ref.ObjectRef<DeviceAdapter?>?,
) : Function0<Unit> {

    /**
     * Scan-finished variant (kind 1). infoMap and adapterRef stay null, so this instance must
     * never take the kind 0 branch.
     */
    constructor(
        scanningFlag: Ref.BooleanRef,
        resultsRef: Ref.ObjectRef<List<ScannedDevice>>,
        binding: DialogBluetoothScanBinding,
        fragment: PrinterSettingsFragment,
        statusMap: LinkedHashMap<String, PrinterStatus>,
    ) : this(1, fragment, statusMap, null, scanningFlag, binding, resultsRef, null)

    /**
     * List-refresh variant (kind 0). fragment and scanningFlag stay null, and only the kind 0
     * branch runs for it.
     */
    constructor(
        resultsRef: Ref.ObjectRef<List<ScannedDevice>>,
        adapterRef: Ref.ObjectRef<DeviceAdapter?>,
        binding: DialogBluetoothScanBinding,
        statusMap: LinkedHashMap<String, PrinterStatus>,
        infoMap: LinkedHashMap<String, BleDeviceInfo>,
    ) : this(0, null, statusMap, infoMap, null, binding, resultsRef, adapterRef)

    override fun invoke(): Unit {
        when (kind) {
            // Rebuilds the sorted device list from the latest scan results.
            0 -> {
                // Status and info are both looked up by device name. Devices that share a name
                // therefore share one entry, and a name with no recorded status shows as UNKNOWN.
                val rows = resultsRef.element.map { scannedRow ->
                    val status = statusMap[scannedRow.name] ?: PrinterStatus.UNKNOWN
                    // infoMap!! holds only for kind 0. A name missing from infoMap gives a row
                    // with null info.
                    BleScanRow(device = scannedRow, probe = status, info = infoMap!![scannedRow.name])
                }
                val sorted = rows.sortedWith(BleScanRow.ROW_ORDER)
                // The adapter is stored in a Ref after setup. Calling this before it is assigned
                // throws, with the same message an unset lateinit would give.
                val adapter = adapterRef!!.element ?: throw UninitializedPropertyAccessException("lateinit property listAdapter has not been initialized")
                adapter.submitList(sorted)
                binding.deviceRecyclerView.visibility = android.view.View.VISIBLE
            }
            // Scan finished.
            else -> {
                scanningFlag!!.element = false
                // An empty result list hides the progress bar and shows a fixed hint. Otherwise
                // the fragment redraws the status using the flag that was just set to false.
                val found = resultsRef.element.isNotEmpty()
                if (!found) {
                    binding.scanProgressBar.visibility = android.view.View.GONE
                    binding.statusTextView.text = "未发现蓝牙打印机。请确认打印机已开机、处于可被发现状态，再重新点击扫描。"
                } else {
                    fragment!!.updateScanStatus(binding, scanningFlag.element, statusMap)
                }
            }
        }
    }
}
