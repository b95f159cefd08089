package app.printer

import bo.run.doudou.timer.ui.settings.PrinterSettingsFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Suspends while the flow keeps emitting; observer branch 3 shows each status message.
 */
suspend fun CoroutineScope.printerStatusJob(fragment: PrinterSettingsFragment) {
    fragment.viewModel.printerConfig.collect(PrinterSettingsObserver(fragment, 3))
}
