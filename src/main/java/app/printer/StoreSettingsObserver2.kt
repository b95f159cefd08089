package app.printer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import bo.run.doudou.timer.ui.settings.StoreSettingsFragment
import kotlinx.coroutines.launch

suspend fun storeSettingsObserver2(fragment: StoreSettingsFragment) {
    val scope = fragment.viewLifecycleOwner
    // Each STARTED period of the view launches the two collectors, as StoreSettingsLaunchBlock does.
    scope.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch { storeFlowCollector(fragment) }
        launch { storeStateCollector(fragment) }
    }
}
