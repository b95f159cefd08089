/*
 * Probes scanned devices one at a time, always picking the unprobed device with the strongest
 * signal. Each device is marked PROBING, probed on the IO dispatcher, then marked PRINTER or
 * NOT_PRINTER, with optional manufacturer/model info stored. The UI is refreshed after every state
 * change. `foundDevices` serves both as the set of probed names and as the counter for the limit.
 * The loop ends when the scope is inactive, when nothing is left to probe and the scan has
 * stopped, or after eight probes.
 */
package app.printer

import android.view.View
import app.printer.ble.DeviceInfoReader
import app.printer.ble.Outcome
import app.printer.ble.ProbeStep
import app.printer.ble.ScannedDevice
import bo.run.doudou.timer.databinding.DialogBluetoothScanBinding
import bo.run.doudou.timer.ui.settings.PrinterSettingsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * Probes the scanned Bluetooth devices one at a time and marks each one as a printer or not.
 * It waits for more devices while the scan is running and stops once the scan is over or
 * the probe limit is reached.
 */
class PrinterScanJob(
    private val devicesRef: Ref.ObjectRef<List<ScannedDevice>>,
    private val scanningRef: Ref.BooleanRef,
    private val foundDevices: LinkedHashSet<String>,
    private val deviceStates: LinkedHashMap<String, PrinterStatus>,
    private val refreshRef: Ref.ObjectRef<() -> Unit>,
    private val fragment: PrinterSettingsFragment,
    private val binding: DialogBluetoothScanBinding,
    private val printerInfos: LinkedHashMap<String, BleDeviceInfo>,
    private val repository: DeviceInfoReader,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            // Devices are keyed by name, so two devices with the same name are probed once. While
            // scanning, unnamed devices are skipped; once the scan stops they become eligible.
            // Example: unprobed A at -70 and B at -50 picks B.
            val next = devicesRef.element.asSequence()
                .filter { it.name !in foundDevices }
                .filter { !scanningRef.element || it.name.isNotEmpty() }
                .sortedByDescending { it.rssi }
                .firstOrNull()
            if (next == null) {
                // With no candidate, stop if the scan is over or the limit is hit. Otherwise poll
                // again every 150 ms for new results.
                if (!scanningRef.element || foundDevices.size >= MAX_PROBED_DEVICES) break
                delay(150)
                continue
            }
            // This second check is needed because candidates can still remain after eight probes.
            if (foundDevices.size >= MAX_PROBED_DEVICES) break
            foundDevices.add(next.name)
            deviceStates[next.name] = PrinterStatus.PROBING
            refreshRef.element()
            fragment.updateScanStatus(binding, scanningRef.element, deviceStates)

            // A failed probe counts as "not a printer" without any device info.
            val outcome = runCatching {
                withContext(Dispatchers.IO) {
                    ProbeStep(repository, next.name, next.address)()
                }
            }.getOrDefault(Outcome(isPrinter = false, null, null))
            // Info is stored only if at least one field is present. Otherwise any earlier entry in
            // `printerInfos` for this name is left unchanged.
            val info = if (outcome.manufacturer != null || outcome.model != null) {
                BleDeviceInfo(outcome.manufacturer, outcome.model)
            } else null
            val newStatus = if (outcome.isPrinter) {
                PrinterStatus.PRINTER
            } else {
                PrinterStatus.NOT_PRINTER
            }
            deviceStates[next.name] = newStatus
            if (info != null) {
                printerInfos[next.name] = info
            }
            refreshRef.element()
            fragment.updateScanStatus(binding, scanningRef.element, deviceStates)
        }
        // After the loop the status is drawn as not scanning, whatever `scanningRef` holds.
        binding.scanProgressBar.visibility = View.GONE
        fragment.updateScanStatus(binding, false, deviceStates)
    }

    private companion object {
        /**
         * Counts every probed device, including failed probes.
         */
        const val MAX_PROBED_DEVICES = 8
    }
}
