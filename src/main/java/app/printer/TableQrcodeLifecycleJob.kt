package app.printer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import bo.run.doudou.timer.ui.settings.TableQrcodeFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun CoroutineScope.tableQrcodeLifecycleJob(fragment: TableQrcodeFragment) {
    // The view lifecycle owner, not the fragment itself, is passed on with the job body. Each
    // STARTED period launches the three collectors, as TableQrcodeLaunchBlock does.
    val activity = fragment.viewLifecycleOwner
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch { tableQrcodeLoadJob(fragment) }
        launch { tableQrcodeSaveJob(fragment) }
        launch { tableQrcodeUpdateJob(fragment) }
    }
}
