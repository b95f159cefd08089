package app.printer

import androidx.lifecycle.Z_2
import bo.run.doudou.timer.ui.settings.PrinterSettingsFragment
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.printerLifecycleJob(fragment: PrinterSettingsFragment) {
    // The view lifecycle owner, not the fragment itself, is passed on with the job body.
    val activity = fragment.viewLifecycleOwner
    Z_2.k(activity, Fragment_printerLifecycleJob(fragment, null))
}
