/*
 * Implements the Printer interface over Bluetooth LE. Each print method builds an ESC/POS byte
 * stream in a PrintBuffer and passes the finished bytes to sendData. sendData splits the bytes
 * into MTU-sized chunks and writes them one at a time to the stored GATT characteristic.
 * Connection state lives in gatt, writeCharacteristic and connected: sendData writes nothing
 * unless a characteristic is set and connected is true, and disconnectGatt clears both. A Mutex
 * makes whole transfers run one after another, so the bytes of two jobs never mix.
 */
package app.printer.ble

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import app.printer.escpos.EscCommands
import app.printer.escpos.ReceiptFormatter
import app.task.PrintBuffer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import print.receipt.Failure
import print.receipt.OrderReceipt
import print.receipt.Printer
import print.receipt.PrintResult
import print.receipt.PrintSuccess
import print.receipt.PrinterConfig
import java.io.ByteArrayOutputStream
import java.util.UUID

/**
 * BLE printer implementation.
 *
 * Receipts are built as ESC/POS data and written to the printer's GATT
 * characteristic by [sendData].
 */
class BluetoothPrinter(
    internal val context: Context,
) : Printer {

    companion object {
        private val SERIAL_SERVICE_UUID =
            DeviceInfoReader.SERIAL_SERVICE_UUID
        private val OUT_CHAR_UUID =
            runCatching { UUID.fromString("") }.getOrNull()
    }

    internal val gattCallback: GattCallbackDispatcher = GattCallbackDispatcher(target = this, kind = 0)
    /**
     * Every print method takes paperWidth and qrModuleSize from here, so assigning a new formatter
     * changes the layout of later jobs only.
     */
    internal var commandBuilder = ReceiptFormatter(paperWidthMm = 58, qrModuleSize = 6, charsPerLine = 5)

    @Volatile internal var gatt: BluetoothGatt? = null
    @Volatile internal var writeCharacteristic: BluetoothGattCharacteristic? = null
    /**
     * 23 is the default BLE ATT MTU, so sendData uses 20-byte chunks until this value is updated.
     */
    internal var mtuSize: Int = 23

    /**
     * sendData checks connected before any write, and disconnectGatt resets it to false.
     */
    @Volatile var connected: Boolean = false; var pendingJob: CompletableDeferred<Boolean>? = null; var timeoutJob: CompletableDeferred<Boolean>? = null; var writeJob: CompletableDeferred<Unit>? = null; var notifyJob: CompletableDeferred<Boolean>? = null

    // Prevents concurrent print jobs from interleaving their BLE writes
    private val dispatcher = Mutex()

    // ------------------------------------------------------------------
    // Connection
    // ------------------------------------------------------------------

    override suspend fun connect(config: PrinterConfig): PrintResult = connectGatt(config)

    override suspend fun disconnect() {
        // Teardown runs on the IO dispatcher, so callers on the main thread do not block on the
        // GATT calls.
        withContext(Dispatchers.IO) {
            disconnectGatt()
        }
    }

    internal fun disconnectGatt() {
        // These are cleared before the GATT calls, so a sendData that starts afterwards returns a
        // Failure instead of writing.
        connected = false
        writeCharacteristic = null

        // Each call has its own runCatching, so an exception from disconnect still lets close run
        // and gatt be reset to null.
        runCatching { gatt?.disconnect() }
        runCatching { gatt?.close() }
        gatt = null
    }

    /**
     * Searches all services / characteristics for one that supports
     * WRITE or WRITE_NO_RESPONSE. Prefers the known serial service and characteristic.
     */
    internal fun findWritableCharacteristic(gatt: BluetoothGatt): BluetoothGattCharacteristic? {
        // The known characteristic is tried only when the serial service exists and OUT_CHAR_UUID
        // is non-null; otherwise the scan below runs.
        gatt.getService(SERIAL_SERVICE_UUID)
            ?.takeIf { OUT_CHAR_UUID != null }?.getCharacteristic(OUT_CHAR_UUID)
            ?.let { return it }

        // Generic fallback: scan all characteristics for a write property
        for (service in gatt.services) {
            for (char in service.characteristics) {
                // A characteristic that has either write property is accepted, and the first match
                // in service order wins.
                if (char.properties and
                    (BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE or
                            BluetoothGattCharacteristic.PROPERTY_WRITE) != 0
                ) return char
            }
        }
        // A null result means the discovered GATT has nothing writable.
        return null
    }

    // ------------------------------------------------------------------
    // Print operations
    // ------------------------------------------------------------------

    override suspend fun printReceipt(receipt: OrderReceipt): PrintResult {
        val buf= PrintBuffer(commandBuilder.paperWidth)
        val out = buf.out as ByteArrayOutputStream
        // INIT goes first so the printer starts from its default mode before any formatting
        // commands.
        out.write(EscCommands.INIT)

        ReceiptFormatter.writeHeader(buf, receipt)
        buf.alignCenter()

        buf.boldOn()
        buf.line("")
        buf.boldOff()

        // Device number
        out.write(EscCommands.NORMAL_SIZE)
        buf.line("${receipt.tableName}")

        buf.boldOn()
        buf.line("${receipt.orderNo}")
        buf.boldOff()
        buf.line("${receipt.packageName}")
        buf.line("${receipt.startTimeText}")
        // An open-timer order has no expected end, so that line is left out.
        if (!receipt.isOpenTimer) buf.line("${receipt.expectedEndTimeText}")

        // QR code
        if (receipt.printQrcode && !receipt.qrcodeUrl.isNullOrBlank()) {

            buf.alignCenter()
            buf.line("扫码查看剩余时间")

            buf.qrCode(
                moduleSize = commandBuilder.qrModuleSize,
                text = receipt.qrcodeUrl
            )
        }

        // The start receipt uses the Start variants of the notice, phone and address flags, while
        // the detailed receipt uses the Checkout ones.
        ReceiptFormatter.writeFooter(
            buf= buf,
            receipt= receipt,
            printNotice= receipt.printNoticeStart,
            printPhone= receipt.printPhoneStart,
            printAddress=receipt.printAddressStart,
        )

        out.write(byteArrayOf())
        // FEED_CUT is the last command, so the paper feeds and is cut after all content.
        out.write(EscCommands.FEED_CUT)

        return sendData(out.toByteArray())
    }

    override suspend fun printDetailedReceipt(receipt: OrderReceipt): PrintResult {
        val buf= PrintBuffer(commandBuilder.paperWidth)
        val out = buf.out as ByteArrayOutputStream
        out.write(EscCommands.INIT)

        ReceiptFormatter.writeHeader(buf, receipt)
        buf.alignCenter()

        buf.boldOn()
        buf.line("")
        buf.boldOff()

        // Device number
        out.write(EscCommands.NORMAL_SIZE)
        buf.line("${receipt.tableName}")

        buf.boldOn()
        buf.line("${receipt.orderNo}")
        buf.boldOff()
        buf.line("${receipt.packageName}")
        buf.line("${receipt.startTimeText}")
        // Actual end time and overtime print only when present, with overtime shown only when it
        // is above zero.
        receipt.actualEndTimeText?.let {
            buf.line(it)
        }
        if (receipt.overtimeMinutes > 0) {
            val s = "${receipt.overtimeMinutes}"
            buf.line(s)
        }

        buf.separator()
        buf.line("")
        // Each fee line is printed as a name/amount pair, in list order.
        for (line in receipt.feeLines) {
            buf.pair(line.name, line.amountText)
        }
        receipt.discountAmountText?.let { buf.pair("", it) }
        buf.separator()
        receipt.totalAmountText?.let {
            buf.boldOn()
            // SIZE_RESET directly after the total keeps the large size from carrying over to the
            // lines that follow.
            out.write(EscCommands.LARGE_SIZE)
            buf.pair("", it)
            out.write(EscCommands.SIZE_RESET)
            buf.boldOff()
        }

        // Byte 10 is the ESC/POS line feed, which adds one blank line after the totals block.
        out.write(10)

        // Payments (if any)
        receipt.paymentLines.takeIf { it.isNotEmpty() }?.let { payments ->
            buf.line("")
            // Payment lines and the paid amount print only when at least one payment exists.
            payments.forEach { buf.pair(it.name, it.amountText) }
            receipt.paidAmountText?.let { buf.boldOn(); buf.pair("", it); buf.boldOff() }
        }

        buf.separator()

        ReceiptFormatter.writeFooter(
            buf= buf,
            receipt= receipt,
            printNotice= receipt.printNoticeCheckout,
            printPhone= receipt.printPhoneCheckout,
            printAddress=receipt.printAddressCheckout,
        )

        out.write(byteArrayOf())
        out.write(EscCommands.FEED_CUT)

        return sendData(out.toByteArray())
    }

    override suspend fun printTestPage(): PrintResult {
        val buf = PrintBuffer(commandBuilder.paperWidth)
        val out = buf.out as ByteArrayOutputStream
        out.write(EscCommands.INIT)
        buf.alignCenter()

        buf.boldOn()
        out.write(EscCommands.LARGE_SIZE)
        buf.line("")
        out.write(EscCommands.SIZE_RESET)
        buf.boldOff()
        out.write(10)
        buf.line("")
            // The test page prints both the configured paper width and the buffer's own width, so
            // any mismatch between them shows on paper.
            buf.line("${commandBuilder.paperWidth}mm")

        buf.line("${buf.width}")
            buf.separator()
        out.write(EscCommands.NORMAL_SIZE)

        // The mixed Chinese and English lines show whether the printer's text encoding renders
        // both scripts.
        buf.line("中文打印测试：拼豆手作门店")
        buf.line("English print test: ABCabc123")

        buf.pair("", "")
        buf.separator()

        buf.alignCenter()
        buf.line("")
        // A fixed QR code tests QR printing at the configured module size.
        buf.qrCode(commandBuilder.qrModuleSize, "https://qr-test.example")

        out.write(byteArrayOf())
        out.write(EscCommands.FEED_CUT)

        return sendData(out.toByteArray())
    }

    /**
     * Sends caller-built bytes unchanged, with no INIT or cut added.
     */
    suspend fun printPayload(payload: ByteArray): PrintResult {
        return withContext(Dispatchers.IO) {
            sendData(payload)
        }
    }

    // ------------------------------------------------------------------
    // Core data transmission
    // ------------------------------------------------------------------

    /**
     * Sends [data] over BLE as a series of MTU-sized write operations.
     *
     * The whole transfer runs on the IO dispatcher while holding [dispatcher],
     * so writes of concurrent print jobs never interleave.
     */
    private suspend fun sendData(data: ByteArray): PrintResult {
        // The lock is held for the whole transfer, so a second job waits until every chunk of the
        // first has been written.
        return dispatcher.withLock {
            withContext(Dispatchers.IO) {
                // writeCharacteristic and connected are read once, inside the lock; a missing
                // characteristic and a dropped link each give their own Failure.
                val c = writeCharacteristic
                    ?: return@withContext Failure("打印机未连接，请先连接", null)
                if (!connected) {
                    return@withContext Failure("打印机连接已断开", null)
                }

                try {
                    // ATT overhead is 3 bytes, so usable payload per packet = mtu - 3.
                    val safeChunkSize = if (mtuSize > 247) 244 else mtuSize - 3
                    // An empty payload gives no chunks, so it returns PrintSuccess without writing
                    // anything.
                    val chunks = data.indices.step(safeChunkSize).map { start ->
                        data.copyOfRange(start, minOf(start + safeChunkSize, data.size))
                    }

                    for (chunk in chunks) {
                        c.value = chunk
                        // A null gatt counts as a failed write, and the first failed chunk stops
                        // the transfer.
                        val success = gatt?.writeCharacteristic(c) == true
                        if (!success) {
                            return@withContext Failure("write failed (GATT)", null)
                        }
                        // Give the printer's receive buffer time to drain between chunks
                        delay(20)
                    }
                    // Success means only that every write call was accepted.
                    PrintSuccess
                } catch (e: Throwable) {
                    // Cancellation is rethrown so the calling coroutine stops as expected instead
                    // of getting a Failure.
                    if (e is CancellationException) throw e
                    // A missing Bluetooth permission gets its own message; any other exception
                    // becomes a Failure that carries its message.
                    if (e is SecurityException) {
                        Failure("蓝牙权限不足", e)
                    } else {
                        Failure("发送失败: ${e.message}", e)
                    }
                }
            }
        }
    }
}
