/*
 * Feeds every printerState value to PrinterSettingsObserver branch 0, suspending while collecting.
 */
package app.printer

import bo.run.doudou.timer.ui.settings.PrinterSettingsFragment

suspend fun scanPrinters(fragment: PrinterSettingsFragment) {
    fragment.viewModel.printerState.collect(PrinterSettingsObserver(fragment, 0))
}
