/*
 * Decides whether a device name looks like a printer by case-insensitive keyword matching. Reads
 * the manufacturer name and model number from the standard Device Information service over an open
 * GattConnection. The two reads run one after the other, each limited to 2.5 s, and any missing,
 * blank or timed-out value comes back as null.
 */
package app.printer.ble

import android.content.Context
import kotlinx.coroutines.withTimeoutOrNull
import java.util.UUID

class DeviceInfoReader(val context: Context) {

    companion object {
        val SERIAL_SERVICE_UUID: UUID = UUID.fromString("49535343-fe7d-4ae5-8fa9-9fafd205e455")
        val UART_SERVICE_UUID: UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e")

        /**
         * This is the standard 16-bit Device Information service 0x180A expanded with the
         * Bluetooth base UUID. Below are its Manufacturer Name (0x2A29) and Model Number (0x2A24)
         * string characteristics.
         */
        val DEVICE_INFO_SERVICE_UUID: UUID = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb")
        val MANUFACTURER_NAME_UUID: UUID = UUID.fromString("00002a29-0000-1000-8000-00805f9b34fb")
        val MODEL_NUMBER_UUID: UUID = UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb")

        // Substrings that mark a device name as a likely printer
        private val printerKeywords = listOf(
            "print", "printer", "pos", "thermal", "ticket", "票据", "打印",
            "btp-", "mtp-", "pt-", "rpp", "ocpp", "esc/pos",
            "m322", "m58", "m80", "gp-", "zj-", "hm-", "xprinter",
            "jiabo", "goojprt", "milestone", "sunmi", "telpo", "loyverse",
            "epson"
        )
    }

    /**
     * Matching uses substrings, so "XP-58 Printer" becomes "xp-58 printer", which contains "print"
     * and returns true. Blank names return false.
     */
    fun isPrinterName(name: String): Boolean {
        val lowerName = name.lowercase()
        if (lowerName.isBlank()) return false
        return printerKeywords.any { lowerName.contains(it) }
    }

    /**
     * Returns the pair (manufacturer, model), or (null, null) when there is no gatt or the service
     * was not discovered. The reads are sequential because the connection holds a single
     * readSignal.
     */
    suspend fun readDeviceInfo(connection: GattConnection): Pair<String?, String?> {
        val gatt = connection.gatt ?: return null to null
        
        val infoService = gatt.getService(DEVICE_INFO_SERVICE_UUID)
        if (infoService == null) {
            return null to null
        }

        // On timeout withTimeoutOrNull yields null. A characteristic missing from the service
        // makes readCharacteristic return null at once.
        val manufacturer = withTimeoutOrNull(2500L) {
            connection.readCharacteristic(
                infoService.getCharacteristic(MANUFACTURER_NAME_UUID)
            )
        }

        val model = withTimeoutOrNull(2500L) {
            connection.readCharacteristic(
                infoService.getCharacteristic(MODEL_NUMBER_UUID)
            )
        }

        return manufacturer to model
    }
}
