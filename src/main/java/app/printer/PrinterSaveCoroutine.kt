/*
 * Saves the printer picked in the scan dialog, then either copies the choice onto the fragment and
 * closes the dialog, or leaves the dialog open and usable again. The fragment's selected fields
 * change only after savePrinterConfig reports success, so a failed save keeps the previous
 * selection.
 */
package app.printer

import android.content.DialogInterface
import androidx.core.view.isVisible
import app.printer.ble.ScannedDevice
import androidx.appcompat.app.AlertDialog
import bo.run.doudou.timer.databinding.DialogBluetoothScanBinding
import bo.run.doudou.timer.ui.settings.PrinterSettingsFragment
import com.google.crypto.tink.shaded.protobuf.t0_2

internal suspend fun savePrinterAndClose(
    fragment: PrinterSettingsFragment,
    device: ScannedDevice,
    row: BleScanRow,
    dialog: AlertDialog,
    adapter: DeviceAdapter,
    binding: DialogBluetoothScanBinding,
) {
    val ok = fragment.viewModel.savePrinterConfig(
        printerId = device.address,
        printerName = device.name,
        printerAddress = row.info?.summary()?.takeIf(String::isNotBlank),
        paperWidth = fragment.getPaperWidth(),
        textSize = fragment.getTextSizeColumns(),
    )
    if (ok) {
        fragment.selectedPrinterId = device.address
        fragment.selectedPrinterName = device.name
        fragment.selectedPrinterAddress = row.info?.summary()?.takeIf(String::isNotBlank)
        fragment.updateSelectedPrinterText()
        t0_2.L(fragment, "已选择：${device.name}，保存后生效")
        // Refreshing the snapshot marks the current settings as saved, so PrinterSettingsLambda
        // branch 1 sees no unsaved changes.
        fragment.savedSettingsSnapshot = fragment.collectSettings()
        t0_2.L(fragment, "打印机已确认并保存")
        dialog.dismiss()
    } else {
        // Re-enable the device list and dialog buttons so another device can be picked
        if (adapter.busy) {
            adapter.busy = false
            // Every row is rebound so each one reflects busy being false.
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isEnabled = true
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).isEnabled = true
        binding.scanProgressBar.isVisible = false
        binding.statusTextView.text = "保存失败；已探测完成的设备仍可重新选择"
        t0_2.L(fragment, "打印机保存失败，请重试")
    }
}
