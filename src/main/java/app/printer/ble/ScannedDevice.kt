/*
 * One scan entry: the resolved name, the address and the last stored signal strength.
 */
package app.printer.ble

data class ScannedDevice(
    val name: String,
    val address: String,
    val rssi: Int
) {
    override fun toString(): String = "Device(name=$name, address=$address, rssi=$rssi)"
}
