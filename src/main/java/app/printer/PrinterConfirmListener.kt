/*
 * Handles the confirm button of the printer scan dialog. It marks the device adapter busy and
 * refreshes it, disables the dialog's negative and neutral buttons, and shows progress text. It
 * then runs savePrinterAndClose in the fragment's view lifecycle scope, so the save is cancelled
 * if the view is destroyed.
 */
package app.printer

import android.content.DialogInterface
import android.view.View
import app.printer.ble.ScannedDevice
import bo.run.doudou.timer.databinding.DialogBluetoothScanBinding
import bo.run.doudou.timer.ui.settings.PrinterSettingsFragment
import androidx.lifecycle.lifecycleScope
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.launch

class PrinterConfirmListener(
    val listAdapter: DeviceAdapter,
    val scanDialog: AlertDialog,
    val dialogBinding: DialogBluetoothScanBinding,
    val fragment: PrinterSettingsFragment,
    val device: ScannedDevice,
    val row: BleScanRow,
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        // The guard limits the full-list refresh to the first confirm while busy is false.
        if (!listAdapter.busy) {
            // 置 busy 并刷新整个列表
            listAdapter.busy = true
            val count = listAdapter.itemCount
            // Covers positions 0 through itemCount-1, so every row is rebound after the busy
            // change.
            listAdapter.notifyItemRangeChanged(0, count)
        }
        scanDialog.getButton(DialogInterface.BUTTON_NEGATIVE).isEnabled = false
        scanDialog.getButton(DialogInterface.BUTTON_NEUTRAL).isEnabled = false
        dialogBinding.scanProgressBar.visibility = View.VISIBLE
        dialogBinding.statusTextView.text = "正在保存确认的打印机…"
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            savePrinterAndClose(fragment, device, row, scanDialog, listAdapter, dialogBinding)
        }
    }
}
