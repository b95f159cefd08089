/*
 * Applies the whole printer settings form in one call. It writes ten print flags and a normalized
 * paper width into the store profile. Then, if a Bluetooth address is given, it upserts the local
 * printer config and records a tracking event. The store save always runs first, and the final
 * message has a suffix that reports whether cloud sync failed.
 */
package app.printer

import app.auth.SyncResult.LocalOnly
import app.auth.SyncResult.Success as SyncSuccess
import bo.run.doudou.timer.data.local.entity.PrinterConfigEntity
import bo.run.doudou.timer.domain.model.PrinterType

class SavePrinterConfigJob(
    private val viewModel: PrinterSettingsViewModel,
    private val paperWidthMm: Int,
    private val autoCut: Boolean,
    private val openCashDrawer: Boolean,
    private val printLogo: Boolean,
    private val printQrCode: Boolean,
    private val printHeader: Boolean,
    private val printFooter: Boolean,
    private val compactMode: Boolean,
    private val kitchenCopy: Boolean,
    private val reprintEnabled: Boolean,
    private val bluetoothAddress: String,
    private val deviceName: String?,
    private val copyCount: Int,
    private val charsetName: String?
) {
    suspend operator fun invoke() {
        val store = viewModel.storeRepository.loadStore()
        // 纸宽只允许 80 或 58
        val paperWidth = if (this.paperWidthMm == 80) 80 else 58
        val result = viewModel.storeRepository.saveStoreProfile(
            store.copy(
                defaultPaperWidth = paperWidth,
                printNoticeStart = autoCut,
                printPhoneStart = openCashDrawer,
                printAddressStart = printLogo,
                printQrcode = printQrCode,
                printNoticeCheckout = printHeader,
                printPhoneCheckout = printFooter,
                printAddressCheckout = compactMode,
                printOnStart = kitchenCopy,
                printOnCheckout = reprintEnabled
            )
        )
        // LocalOnly appends a note that cloud sync of the preferences failed and asks for a retry
        // once online; Success adds nothing.
        val suffix = when (result) {
            SyncSuccess -> ""
            is LocalOnly -> "（打印偏好云端同步失败，请联网后重试）"
        }
        // 未填蓝牙地址时只保存打印偏好
        if (bluetoothAddress.isBlank()) {
            viewModel.mutablePrinterConfig.value = "打印偏好已保存$suffix"
        } else {
            // The address is trimmed and uppercased; copyCount and charsetName fill the same
            // constructor slots that savePrinterConfig fills with textSize and printerAddress.
            viewModel.printerRepository.printerConfigDao.upsert(
                PrinterConfigEntity(
                    "local_printer",
                    PrinterType.BLUETOOTH_ESC_POS,
                    paperWidth,
                    bluetoothAddress.trim().uppercase(),
                    deviceName,
                    null,
                    null,
                    null,
                    null,
                    1,
                    copyCount,
                    charsetName
                )
            )
            // Tracking runs only after the upsert returns, and the success message is set last.
            viewModel.eventRepository.track(mapOf("printerType" to PrinterType.BLUETOOTH_ESC_POS.apiValue), "config_printer_edit")
            viewModel.mutablePrinterConfig.value = "打印设置已保存$suffix"
        }
    }
}
