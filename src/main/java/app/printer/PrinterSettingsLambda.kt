/*
 * Packs several zero-argument fragment actions into one callable type, chosen by branch. Branch 0
 * saves the current printer settings, branch 1 reports whether the settings differ from the last
 * saved snapshot, and branch 2 builds a BleScanner. Branches 0 and 1 share savedSettingsSnapshot:
 * branch 0 writes it and branch 1 reads it.
 */
package app.printer

import androidx.lifecycle.viewModelScope
import app.printer.ble.BleScanner
import bo.run.doudou.timer.ui.settings.PrinterSettingsFragment
import com.google.crypto.tink.shaded.protobuf.t0_2
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch

class PrinterSettingsLambda(private val fragment: PrinterSettingsFragment, private val branch: Int) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        val f = fragment
        return when (branch) {
            0 -> {
                // With a null binding nothing is saved, and the branch still returns Unit.
                f.binding?.let { b ->
                    val vm = f.viewModel
                    val printerId = f.selectedPrinterId.orEmpty()
                    val printerName = f.selectedPrinterName
                    val printerAddress = f.selectedPrinterAddress
                    val paperWidth = f.getPaperWidth()
                    val textSizeColumns = f.getTextSizeColumns()
                    // Values are read before launching, so the save uses the UI state at call
                    // time. The checkbox-to-setting pairing does not follow the view names, so
                    // check both sides when editing.
                    val autoPrintDishWeight = b.collateCheckBox.isChecked
                    val autoPrintDishUnitPrice = b.borderCheckBox.isChecked
                    val autoPrintDishQuantity = b.headerCheckBox.isChecked
                    val autoPrintWeightCondiments = b.fitToPageCheckBox.isChecked
                    val pagePrintRemark = b.duplexCheckBox.isChecked
                    val printerPrintRemark = b.colorCheckBox.isChecked
                    val autoPrintTaste = b.autoPrintCheckBox.isChecked
                    val autoPrintModifierName = b.landscapeCheckBox.isChecked
                    val autoPrintDishName = b.grayscaleCheckBox.isChecked
                    vm.viewModelScope.launch {
                        vm.savePrinterSettings(printerId = printerId, printerName = printerName, printerAddress = printerAddress, paperWidth = paperWidth, textSizeColumns = textSizeColumns, autoPrintDishName = autoPrintDishName, autoPrintModifierName = autoPrintModifierName, autoPrintTaste = autoPrintTaste, autoPrintWeightCondiments = autoPrintWeightCondiments, autoPrintDishQuantity = autoPrintDishQuantity, autoPrintDishUnitPrice = autoPrintDishUnitPrice, autoPrintDishWeight = autoPrintDishWeight, pagePrintRemark = pagePrintRemark, printerPrintRemark = printerPrintRemark)
                    }
                    // The snapshot is refreshed without waiting for the launched save to finish or
                    // succeed.
                    f.savedSettingsSnapshot = f.collectSettings()
                }
                Unit
            }
            // True only when a snapshot exists, collectSettings returns non-null and the two
            // differ; for example, with no snapshot yet this gives false.
            1 -> { val saved = f.savedSettingsSnapshot; saved != null && f.collectSettings()?.let { it != saved } == true }
            // The application context keeps the scanner from holding on to the fragment's context.
            2 -> BleScanner(f.requireContext().applicationContext)
            else -> t0_2.a(f)
        }
    }
}
