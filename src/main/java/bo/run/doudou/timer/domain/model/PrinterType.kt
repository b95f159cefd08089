/*
 * Lists the ESC/POS printer connections, each with its API string.
 */
package bo.run.doudou.timer.domain.model

enum class PrinterType(val apiValue: String) {
    BLUETOOTH_ESC_POS("bluetooth"),
    USB_ESC_POS("usb"),
    TCP_ESC_POS("tcp"),
}
