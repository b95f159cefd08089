/*
 * Suspends until the MTU callback completes writeJob, whether or not the change succeeded.
 */
package app.printer.ble

internal suspend fun BluetoothPrinter.mtuWait() {
    writeJob!!.await()
}
