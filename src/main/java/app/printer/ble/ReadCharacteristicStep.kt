/*
 * Reads the manufacturer name characteristic of the given device-info service through the
 * GattConnection and returns the string that readCharacteristic gives back.
 */
package app.printer.ble

import android.bluetooth.BluetoothGattService

internal class ReadCharacteristicStep(
    connection: GattConnection,
    service: BluetoothGattService
) {
    private val conn = connection
    private val deviceInfoService = service

    suspend operator fun invoke(): String? {
        val char = deviceInfoService.getCharacteristic(DeviceInfoReader.MANUFACTURER_NAME_UUID)
        return conn.readCharacteristic(char)
    }
}
