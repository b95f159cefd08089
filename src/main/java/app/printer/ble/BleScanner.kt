/*
 * Collects BLE scan results into a map keyed by device address and debounces updates, so a burst
 * of results produces one notification. Each new or changed device schedules at most one pending
 * ScanFinishTask, which fires 700 ms later and hands a sorted list to onFinished. stopScan cancels
 * both pending tasks, stops the platform scan with the stored callback, and can invoke onError.
 */
package app.printer.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Handler
import android.os.Looper
import kotlin.math.abs

class BleScanner(context: Context) {

    val adapter: BluetoothAdapter? = (context.getSystemService("bluetooth") as? BluetoothManager)?.adapter
    val handler = Handler(Looper.getMainLooper())
    var scanCallback: ScanResultCallback? = null
    var timeoutRunnable: ScanFinishTask? = null
    var finishRunnable: ScanFinishTask? = null
    var onFinished: ((List<ScannedDevice>) -> Unit)? = null
    var onError: (() -> Unit)? = null
    /**
     * LinkedHashMap keeps the order in which addresses were first seen. Replacing the entry for an
     * existing address does not move it.
     */
    val discovered = LinkedHashMap<String, ScannedDevice>()

    companion object {
        fun handleScanResult(scanner: BleScanner, result: ScanResult) {
            val device = result.device
            val record = result.scanRecord
            
            // Devices without a usable name are skipped
            val name = record?.deviceName
                ?.takeIf { it.isNotBlank() }
                ?: runCatching { device.name?.takeIf { it.isNotBlank() } }.getOrNull()
                ?: return

            val model = ScannedDevice(
                name = name,
                rssi = result.rssi,
                address = device.address
            )
            val existing = scanner.discovered[device.address]
            // Stored -70 and new -65 differ by 5, so the result is ignored. A new value of -64
            // differs by 6 and replaces the entry.
            val shouldUpdate = existing == null ||
                existing.name != name ||
                abs(existing.rssi - result.rssi) >= 6

            if (shouldUpdate) {
                scanner.discovered[device.address] = model
                // While a finish task is pending, later updates only change the map. The task
                // clears finishRunnable when it runs, so the next change schedules a new one.
                if (scanner.finishRunnable == null) {
                    val finishTask = ScanFinishTask(scanner, 1)
                    scanner.finishRunnable = finishTask
                    scanner.handler.postDelayed(finishTask, 700L)
                }
            }
        }
    }

    fun stopScan(notifyEnd: Boolean) {
        // onError is captured and nulled before the cleanup, so it fires at most once even if
        // stopScan runs again.
        val finish = onError
        onError = null

        timeoutRunnable?.let(handler::removeCallbacks)
        timeoutRunnable = null

        finishRunnable?.let(handler::removeCallbacks)
        finishRunnable = null

        // runCatching keeps a throwing stopScan call from skipping the rest of the cleanup.
        scanCallback?.let { callback ->
            runCatching {
                adapter?.bluetoothLeScanner?.stopScan(callback)
            }
            scanCallback = null
        }

        if (notifyEnd) {
            finish?.invoke()
        }
    }
}
