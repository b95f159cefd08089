/*
 * Feeds every storeState value to PrinterSettingsObserver branch 1, suspending while collecting.
 */
package app.printer

import bo.run.doudou.timer.ui.settings.PrinterSettingsFragment

suspend fun pairPrinter(fragment: PrinterSettingsFragment) {
    fragment.viewModel.storeState.collect(PrinterSettingsObserver(fragment, 1))
}
