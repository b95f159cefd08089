/*
 * Suspends until service discovery completes timeoutJob: true only on GATT_SUCCESS.
 */
package app.printer.ble

internal suspend fun BluetoothPrinter.servicesWait(): Boolean {
    return timeoutJob!!.await()
}
