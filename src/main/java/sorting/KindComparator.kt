package sorting

import app.printer.ble.ScannedDevice

/**
 * Orders scanned Bluetooth devices for the scan list: kind 5 (the scanner's reports) puts the
 * stronger signal first.
 */
class KindComparator(private val kind: Int) : Comparator<ScannedDevice> {
    override fun compare(a: ScannedDevice, b: ScannedDevice): Int = b.rssi.compareTo(a.rssi)
}
