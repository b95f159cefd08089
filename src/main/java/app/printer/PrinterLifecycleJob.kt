package app.printer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import bo.run.doudou.timer.ui.settings.PrinterSettingsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun CoroutineScope.printerLifecycleJob(fragment: PrinterSettingsFragment) {
    // The view lifecycle owner, not the fragment itself, is passed on with the job body.
    val activity = fragment.viewLifecycleOwner
    // Each STARTED period of the view launches the four collectors, as PrinterSettingsLaunchBlock does.
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch { scanPrinters(fragment) }
        launch { pairPrinter(fragment) }
        launch { printerStateJob(fragment) }
        launch { printerStatusJob(fragment) }
    }
}
