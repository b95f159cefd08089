/*
 * Reads the model number characteristic of the given device-info service through the
 * GattConnection and returns the string that readCharacteristic gives back.
 */
package app.printer.ble

import android.bluetooth.BluetoothGattService

internal class WriteCharacteristicStep(
    connection: GattConnection,
    service: BluetoothGattService
) {
    private val conn = connection
    private val deviceInfoService = service

    suspend operator fun invoke(): String? {
        val char = deviceInfoService.getCharacteristic(DeviceInfoReader.MODEL_NUMBER_UUID)
        return conn.readCharacteristic(char)
    }
}
