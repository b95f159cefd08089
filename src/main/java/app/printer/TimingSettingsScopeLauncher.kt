package app.printer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import bo.run.doudou.timer.ui.settings.TimingSettingsFragment
import kotlinx.coroutines.launch

class TimingSettingsScopeLauncher(private val fragment: TimingSettingsFragment) {
    suspend fun launch() {
        // The view lifecycle owner is passed instead of the fragment itself. Each STARTED period
        // launches the two collectors, as TimingSettingsLaunchBlock does.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch { TimingSettingsStateCollector(fragment).collect() }
            launch { TimingSettingsEventCollector(fragment).collect() }
        }
    }
}
