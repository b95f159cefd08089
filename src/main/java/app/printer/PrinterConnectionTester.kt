/*
 * Checks whether the saved printer can be reached and reports the result through the view model's
 * flows. It loads the config, sets the status to TESTING, builds a transport for the configured
 * type, connects once and disconnects. It then sets SUCCESS or FAILURE. When the connection fails
 * or no config is saved, the message flow also receives a text.
 */
package app.printer

import android.content.Context
import app.printer.ble.BluetoothPrinter
import app.printer.escpos.EscPosTransport
import bo.run.doudou.timer.domain.model.PrinterType
import print.receipt.Failure
import print.receipt.PrintSuccess
import print.receipt.Printer

class PrinterConnectionTester(
    private val viewModel: PrinterSettingsViewModel,
    private val context: Context
) {
    suspend fun test() {
        // 当前打印机配置
        val printerConfig = viewModel.printerRepository.loadConfig()
        // With no saved config the status flow is left unchanged, so only the message shows the
        // problem.
        if (printerConfig == null) {
            viewModel.mutablePrinterConfig.value = "请先保存打印机配置"
            return
        }
        viewModel.mutableStatus.value = PrinterStatus.TESTING
        val applicationContext = context.applicationContext

        // 按打印机类型选择连接方式
        val printer: Printer = when (printerConfig.printerType) {
            PrinterType.BLUETOOTH_ESC_POS -> BluetoothPrinter(applicationContext.applicationContext)
            PrinterType.USB_ESC_POS -> EscPosTransport(1)
            PrinterType.TCP_ESC_POS -> EscPosTransport(0)
        }
        val printResult = printer.connect(printerConfig)
        // Disconnect runs whatever connect returned, and before the result is examined.
        printer.disconnect()

        val newStatus = when (printResult) {
            is PrintSuccess -> PrinterStatus.SUCCESS
            is Failure -> {
                viewModel.mutablePrinterConfig.value = "连接失败：" + printResult.message
                PrinterStatus.FAILURE
            }
        }
        viewModel.mutableStatus.value = newStatus
    }
}
