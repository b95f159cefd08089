/*
 * Forwards platform scan callbacks to BleScanner. Single and batched results each pass through
 * handleScanResult. A scan failure calls stopScan(true), which invokes the scanner's onError.
 */
package app.printer.ble

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult

class ScanResultCallback(private val scanner: BleScanner) : ScanCallback() {

    override fun onScanResult(callbackType: Int, result: ScanResult) {
        BleScanner.handleScanResult(this.scanner, result)
    }

    override fun onBatchScanResults(results: MutableList<ScanResult>) {
        for (result in results) {
            BleScanner.handleScanResult(this.scanner, result)
        }
    }

    /**
     * errorCode is not inspected; every failure is handled the same way.
     */
    override fun onScanFailed(errorCode: Int) {
        this.scanner.stopScan(notifyEnd = true)
    }
}
