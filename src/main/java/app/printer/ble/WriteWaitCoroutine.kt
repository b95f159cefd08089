/*
 * Suspends until the write callback completes notifyJob: true on success, false on failure or
 * disconnect.
 */
package app.printer.ble

internal suspend fun BluetoothPrinter.writeWait(): Boolean {
    return notifyJob!!.await()
}
