package app.printer

import androidx.lifecycle.Z_2
import bo.run.doudou.timer.ui.settings.TimingSettingsFragment

class TimingSettingsScopeLauncher(private val fragment: TimingSettingsFragment) {
    suspend fun launch() {
        // The view lifecycle owner is passed instead of the fragment itself.
        Z_2.k(fragment.viewLifecycleOwner, TimingSettingsLaunchBlock(fragment, null))
    }
}
