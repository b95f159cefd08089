package app.printer.escpos

import app.task.PrintBuffer
import print.receipt.OrderReceipt

/**
 * Layout settings of the connected printer, and the store header and footer every receipt shares.
 */
class ReceiptFormatter(
    paperWidthMm: Int,
    val qrModuleSize: Int,
    charsPerLine: Int,
) {
    val paperWidth: Int = paperWidthMm

    companion object {
        /** Store name in large type, then the receipt header text. */
        fun writeHeader(buf: PrintBuffer, receipt: OrderReceipt) {
            buf.alignCenter()
            buf.boldOn()
            buf.out.write(EscCommands.LARGE_SIZE)
            buf.line(receipt.storeName)
            buf.out.write(EscCommands.SIZE_RESET)
            buf.boldOff()
            if (receipt.receiptHeader.isNotBlank()) buf.line(receipt.receiptHeader)
        }

        /** The footer text, phone and address, each only when its flag is set and it is not blank. */
        fun writeFooter(
            buf: PrintBuffer,
            receipt: OrderReceipt,
            printNotice: Boolean,
            printPhone: Boolean,
            printAddress: Boolean,
        ) {
            buf.alignCenter()
            if (printNotice && receipt.receiptFooter.isNotBlank()) buf.line(receipt.receiptFooter)
            if (printPhone && receipt.storePhone.isNotBlank()) buf.line("电话：" + receipt.storePhone)
            if (printAddress && receipt.storeAddress.isNotBlank()) buf.line("地址：" + receipt.storeAddress)
        }
    }
}
