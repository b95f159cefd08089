/*
 * Receives each new list of scanned devices and stores it in the shared `devicesRef` box. It then
 * redraws the list and the scan status. Any holder of the same `Ref` instances sees the new list.
 */
package app.printer

import app.printer.ble.ScannedDevice
import bo.run.doudou.timer.databinding.DialogBluetoothScanBinding
import bo.run.doudou.timer.ui.settings.PrinterSettingsFragment
import kotlin.jvm.internal.Ref

/** Stores the latest scanned devices and refreshes the scan dialog. */
class PrinterListCallback(
    private val binding: DialogBluetoothScanBinding,
    private val fragment: PrinterSettingsFragment,
    private val deviceStates: LinkedHashMap<String, PrinterStatus>,
    private val scanningRef: Ref.BooleanRef,
    private val devicesRef: Ref.ObjectRef<List<ScannedDevice>>,
    private val refreshRef: Ref.ObjectRef<() -> Unit>,
) : (List<ScannedDevice>) -> Unit {
    override fun invoke(devices: List<ScannedDevice>) {
        devicesRef.element = devices
        // The list must be stored before this redraw, otherwise the refresh would draw the
        // previous scan result.
        refreshRef.element()
        fragment.updateScanStatus(binding, scanningRef.element, deviceStates)
    }
}
