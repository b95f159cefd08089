/*
 * Immutable printer settings: type, paper width, Bluetooth, USB or network connection fields,
 * print density and QR module size.
 */
package print.receipt

import bo.run.doudou.timer.domain.model.PrinterType

data class PrinterConfig(
    val type: PrinterType,          // 打印机类型
    val paperWidth: Int,            // 58 或 80 (mm)
    // 蓝牙
    val bluetoothMac: String?,
    // USB
    val usbVendorId: Int?,
    val usbProductId: Int?,
    // WLAN
    val host: String?,
    val port: Int?,
    val density: Int,
    val qrModuleSize: Int,
    val bluetoothDeviceInfo: String?
) {
    /** The same as [type]. */
    val printerType: PrinterType get() = type

    init {
        // Construction throws IllegalArgumentException for any other width, such as 76.
        require(paperWidth == 58 || paperWidth == 80) {
            "paperWidth 仅支持 58 或 80，实际：$paperWidth"
        }
    }
}
