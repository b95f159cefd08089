/*
 * Suspends until the connection-state callback completes pendingJob, true on connect, false on
 * disconnect.
 */
package app.printer.ble

internal suspend fun BluetoothPrinter.connectWait(): Boolean {
    return pendingJob!!.await()
}
