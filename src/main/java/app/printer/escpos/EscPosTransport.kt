package app.printer.escpos

import print.receipt.Failure
import print.receipt.OrderReceipt
import print.receipt.PrintResult
import print.receipt.Printer
import print.receipt.PrinterConfig

/**
 * Stand-in for an ESC/POS printer on a wired transport: [kind] 0 is a network (TCP) printer, 1 a USB
 * printer. The app saves only Bluetooth printers, so no wired one is ever configured; this one
 * refuses every call.
 */
class EscPosTransport(private val kind: Int) : Printer {
    private fun unsupported(): PrintResult = Failure(if (kind == 0) "暂不支持网络打印机" else "暂不支持 USB 打印机", null)

    override suspend fun connect(config: PrinterConfig): PrintResult = unsupported()

    override suspend fun printReceipt(receipt: OrderReceipt): PrintResult = unsupported()

    override suspend fun printDetailedReceipt(receipt: OrderReceipt): PrintResult = unsupported()

    override suspend fun printTestPage(): PrintResult = unsupported()

    override suspend fun disconnect() {}
}
