/*
 * Connects the printer over BLE after checking the printer type, the MAC and that the Bluetooth
 * adapter exists and is on. Connect, MTU request and service discovery run one after another, and
 * each waits on a CompletableDeferred that GattCallbackDispatcher completes. Each deferred is
 * created before its GATT call is issued. On success the writable characteristic and a
 * ReceiptFormatter are stored on the printer, where writeChunks picks them up.
 */
package app.printer.ble

import app.printer.escpos.ReceiptFormatter
import print.receipt.Failure
import print.receipt.PrintResult
import print.receipt.PrintSuccess
import print.receipt.PrinterConfig
import bo.run.doudou.timer.domain.model.PrinterType
import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull

@SuppressLint("MissingPermission")
internal suspend fun BluetoothPrinter.connectGatt(config: PrinterConfig): PrintResult {
    if (config.printerType != PrinterType.BLUETOOTH_ESC_POS) {
        return Failure("驱动类型不匹配：${config.printerType}", null)
    }
    val mac = config.bluetoothMac
    if (mac.isNullOrBlank()) return Failure("未选择蓝牙打印机", null)
    val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
    val adapter = manager?.adapter ?: return Failure("设备不支持蓝牙", null)
    if (!adapter.isEnabled) return Failure("蓝牙未开启", null)

    // Exceptions other than cancellation, such as a malformed MAC in getRemoteDevice, become a
    // Failure, with the connection closed. The returns inside exit connect directly.
    return runCatching {
        disconnectGatt()
        val device = adapter.getRemoteDevice(mac)
        // Created before connectGatt so that a state callback arriving before the wait starts
        // still completes it.
        pendingJob = CompletableDeferred()
        gatt = device.connectGatt(
            context,
            false,
            gattCallback,
            BluetoothDevice.TRANSPORT_LE,
        )
        // withTimeoutOrNull gives null after 12 s. The comparison with true treats that the same
        // as a false completion from a disconnect.
        val connected = withTimeoutOrNull(12_000L) { connectWait() } == true
        if (!connected) {
            disconnectGatt()
            return Failure("BLE 连接超时，请确认打印机已开机", null)
        }
        val g = gatt ?: return Failure("BLE 连接已断开", null)

        writeJob = CompletableDeferred()
        // writeJob is the deferred the MTU callback completes.
        g.requestMtu(247)
        // The result is ignored. On timeout or a refused MTU, mtuSize keeps its previous value and
        // writeChunks sizes chunks from that.
        withTimeoutOrNull(3_000L) { mtuWait() }

        // timeoutJob is the deferred that onServicesDiscovered completes.
        timeoutJob = CompletableDeferred()
        g.discoverServices()
        // This is true only if discovery reports GATT_SUCCESS. Failure, a disconnect or 8 s
        // without a callback all yield false.
        val servicesOk = withTimeoutOrNull(8_000L) { servicesWait() } == true
        if (!servicesOk) {
            disconnectGatt()
            return Failure("BLE 服务发现失败", null)
        }

        val writable = findWritableCharacteristic(g)
            ?: run {
                disconnectGatt()
                return Failure("未找到可写特征，该设备可能不是 BLE 打印机", null)
            }
        writeCharacteristic = writable
        commandBuilder = ReceiptFormatter(config.paperWidth, config.qrModuleSize, 5)
        PrintSuccess
    }.getOrElse { error ->
        disconnectGatt()
        // The connection is closed first, then cancellation is rethrown so the caller's coroutine
        // still cancels instead of getting a Failure.
        if (error is CancellationException) throw error
        Failure("BLE 连接失败：${error.message}", error)
    }
}
