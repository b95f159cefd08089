package app.printer

import bo.run.doudou.timer.ui.settings.PrinterSettingsFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Suspends while the flow keeps emitting; observer branch 2 handles each status value.
 */
suspend fun CoroutineScope.printerStateJob(fragment: PrinterSettingsFragment) {
    fragment.viewModel.status.collect(PrinterSettingsObserver(fragment, 2))
}
