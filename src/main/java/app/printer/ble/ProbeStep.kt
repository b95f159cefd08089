/*
 * Decides whether a Bluetooth device is a printer by connecting to it and checking its GATT
 * services. On every early exit (no adapter, Bluetooth off, bad address, connect or discovery
 * failure or timeout) it falls back to the name check and leaves manufacturer and model null.
 */
package app.printer.ble

import android.bluetooth.BluetoothManager
import android.content.Context
import kotlinx.coroutines.withTimeoutOrNull

internal class ProbeStep(
    deviceInfoReader: DeviceInfoReader,
    deviceName: String,
    deviceAddress: String
) {
    private val reader = deviceInfoReader

    private val name = deviceName
    private val address = deviceAddress

    suspend operator fun invoke(): Outcome {
        val manager = reader.context.getSystemService(Context.BLUETOOTH_SERVICE)
            as? BluetoothManager
        val adapter = manager?.adapter ?: return Outcome(reader.isPrinterName(name), null, null)
        if (!adapter.isEnabled) return Outcome(reader.isPrinterName(name), null, null)

        val device = runCatching { adapter.getRemoteDevice(address) }.getOrNull()
            ?: return Outcome(reader.isPrinterName(name), null, null)

        val conn = GattConnection(reader.context, device)
        return try {
            // withTimeoutOrNull returns null on timeout, so the != true check treats both a
            // timeout and a false result as failure.
            val connected = withTimeoutOrNull(8_000L) { conn.connect() }
            if (connected != true) return Outcome(reader.isPrinterName(name), null, null)

            val discovered = withTimeoutOrNull(6_000L) { conn.discoverServices() }
            if (discovered != true) return Outcome(reader.isPrinterName(name), null, null)

            val gatt = conn.gatt!!
            // The serial service or the UART service marks the device as a printer; only when
            // neither exists does the name decide.
            val isPrinter = gatt.getService(DeviceInfoReader.SERIAL_SERVICE_UUID)
                ?.let { true }
                ?: gatt.getService(DeviceInfoReader.UART_SERVICE_UUID)
                    ?.let { true }
                ?: reader.isPrinterName(name)

            // The first and second values of the device-info pair fill the manufacturer and model
            // fields.
            val info = reader.readDeviceInfo(conn)
            Outcome(isPrinter, info.first, info.second)
        } finally {
            // The connection is closed on every path, including early returns and timeouts.
            conn.closeGatt()
        }
    }
}
