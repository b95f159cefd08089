package app.printer.escpos

import app.task.PrintBuffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import print.receipt.Failure
import print.receipt.OrderReceipt
import print.receipt.PrintResult
import print.receipt.PrintSuccess
import print.receipt.Printer
import print.receipt.PrinterConfig
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.Socket

/**
 * ESC/POS printer on a wired transport: [kind] 0 is a network printer reached over TCP at the
 * config's host and port, 1 is a USB printer, which needs the system USB service and is not reached
 * from here.
 */
class EscPosTransport(private val kind: Int) : Printer {
    private var socket: Socket? = null
    private var formatter = ReceiptFormatter(58, 6, 5)

    override suspend fun connect(config: PrinterConfig): PrintResult {
        if (kind != 0) return Failure("暂不支持 USB 打印机", null)
        val host = config.host
        if (host.isNullOrBlank()) return Failure("未设置打印机地址", null)
        return withContext(Dispatchers.IO) {
            runCatching {
                disconnectSocket()
                socket = Socket().apply { connect(InetSocketAddress(host, config.port ?: 9100), 5_000) }
                formatter = ReceiptFormatter(config.paperWidth, config.qrModuleSize, 5)
                PrintSuccess
            }.getOrElse { Failure("打印机连接失败：${it.message}", it) }
        }
    }

    override suspend fun printReceipt(receipt: OrderReceipt): PrintResult {
        val buf = receiptStart(receipt)
        if (!receipt.isOpenTimer) buf.line(receipt.expectedEndTimeText)
        if (receipt.printQrcode && !receipt.qrcodeUrl.isNullOrBlank()) {
            buf.alignCenter()
            buf.qrCode(formatter.qrModuleSize, receipt.qrcodeUrl)
        }
        ReceiptFormatter.writeFooter(buf, receipt, receipt.printNoticeStart, receipt.printPhoneStart, receipt.printAddressStart)
        buf.out.write(EscCommands.FEED_CUT)
        return send(buf)
    }

    override suspend fun printDetailedReceipt(receipt: OrderReceipt): PrintResult {
        val buf = receiptStart(receipt)
        receipt.actualEndTimeText?.let { buf.line(it) }
        buf.separator()
        receipt.feeLines.forEach { buf.pair(it.name, it.amountText) }
        receipt.discountAmountText?.let { buf.pair("减免", it) }
        receipt.totalAmountText?.let { buf.pair("合计", it) }
        receipt.paymentLines.forEach { buf.pair(it.name, it.amountText) }
        receipt.paidAmountText?.let { buf.pair("已收", it) }
        buf.separator()
        ReceiptFormatter.writeFooter(buf, receipt, receipt.printNoticeCheckout, receipt.printPhoneCheckout, receipt.printAddressCheckout)
        buf.out.write(EscCommands.FEED_CUT)
        return send(buf)
    }

    override suspend fun printTestPage(): PrintResult {
        val buf = PrintBuffer(formatter.paperWidth)
        buf.out.write(EscCommands.INIT)
        buf.alignCenter()
        buf.line("${formatter.paperWidth}mm")
        buf.separator()
        buf.line("English print test: ABCabc123")
        buf.out.write(EscCommands.FEED_CUT)
        return send(buf)
    }

    override suspend fun disconnect() {
        withContext(Dispatchers.IO) { disconnectSocket() }
    }

    /** Both receipts open alike: header, then table, order number, package and start time. */
    private fun receiptStart(receipt: OrderReceipt): PrintBuffer {
        val buf = PrintBuffer(formatter.paperWidth)
        buf.out.write(EscCommands.INIT)
        ReceiptFormatter.writeHeader(buf, receipt)
        buf.alignLeft()
        buf.line(receipt.tableName)
        buf.line(receipt.orderNo)
        buf.line(receipt.packageName)
        buf.line(receipt.startTimeText)
        return buf
    }

    private suspend fun send(buf: PrintBuffer): PrintResult {
        val target = socket ?: return Failure("打印机未连接", null)
        val data = (buf.out as ByteArrayOutputStream).toByteArray()
        return withContext(Dispatchers.IO) {
            runCatching {
                target.getOutputStream().apply { write(data); flush() }
                PrintSuccess
            }.getOrElse { Failure("发送失败：${it.message}", it) }
        }
    }

    private fun disconnectSocket() {
        runCatching { socket?.close() }
        socket = null
    }
}
