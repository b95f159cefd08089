/*
 * Loads the saved printer config and builds a `Printer` for its type. It then connects, prints a
 * test page, disconnects, and writes a status message to `mutablePrinterConfig`. Both the connect
 * failure and the print result are passed to `trackPrint`. Without a saved config it only sets a
 * message and returns.
 */
package app.printer

import android.content.Context
import app.printer.ble.BluetoothPrinter
import bo.run.doudou.timer.domain.model.PrinterType
import app.printer.escpos.EscPosTransport
import kotlinx.coroutines.CoroutineScope
import print.receipt.Failure
import print.receipt.PrintSuccess
import print.receipt.Printer

/**
 * Prints a test page with the saved printer configuration and the given number of copies,
 * then reports and logs the outcome.
 */
class PrinterTestPrintJob(
    private val viewModel: PrinterSettingsViewModel,
    private val copies: Int,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.printerRepository
        val saved = repository.loadConfig()
        if (saved == null) {
            viewModel.mutablePrinterConfig.value = "请先保存打印机配置"
            return
        }
        // `copies` goes into `qrModuleSize` of a copy, so the stored config object is not changed.
        val config = saved.copy(qrModuleSize = copies)
        val appContext = context.applicationContext
        // The `when` covers the three printer types. A new `PrinterType` value needs a branch
        // here. USB passes 1 and TCP passes 0 to `EscPosTransport`.
        val printer: Printer = when (config.printerType) {
            PrinterType.BLUETOOTH_ESC_POS ->
                BluetoothPrinter(appContext.applicationContext)
            PrinterType.USB_ESC_POS -> EscPosTransport(1)
            PrinterType.TCP_ESC_POS -> EscPosTransport(0)
        }
        val connected = printer.connect(config)
        // On connect failure it returns before printing, without calling `disconnect`.
        if (connected is Failure) {
            viewModel.mutablePrinterConfig.value = "连接失败：${connected.message}"
            viewModel.eventRepository.trackPrint("test", config.printerType, connected)
            return
        }
        val printed = printer.printTestPage()
        // Disconnects before reporting, whether or not printing succeeded.
        printer.disconnect()
        viewModel.mutablePrinterConfig.value = when (printed) {
            is PrintSuccess -> "测试页已打印"
            is Failure -> "打印失败：${printed.message}"
        }
        viewModel.eventRepository.trackPrint("test", config.printerType, printed)
    }
}
