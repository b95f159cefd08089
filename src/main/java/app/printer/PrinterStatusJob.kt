package app.printer

import bo.run.doudou.timer.ui.settings.PrinterSettingsFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Suspends while the flow keeps emitting; collector variant 3 handles each store state.
 */
suspend fun CoroutineScope.printerStatusJob(fragment: PrinterSettingsFragment) {
    fragment.viewModel.storeState.collect(PrinterSettingsCollector(fragment, 3))
}
