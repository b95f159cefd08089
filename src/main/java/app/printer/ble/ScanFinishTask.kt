/*
 * Delivers the scanner's discovered devices, sorted with KindComparator(5), to onFinished. Kind 0
 * then stops the scan with notification. Any other kind first clears finishRunnable, so a later
 * update can schedule another delivery.
 */
package app.printer.ble

import sorting.KindComparator

class ScanFinishTask(private val scanner: BleScanner, private val kind: Int) : Runnable {

    override fun run() {
        val kind = this.kind
        val scanner = this.scanner
        when (kind) {
            0 -> {
                scanner.onFinished?.invoke(scanner.discovered.values.sortedWith(KindComparator(5)))
                scanner.stopScan(true)
            }
            else -> {
                scanner.finishRunnable = null
                scanner.onFinished?.invoke(scanner.discovered.values.sortedWith(KindComparator(5)))
            }
        }
    }
}
