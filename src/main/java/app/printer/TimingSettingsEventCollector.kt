/*
 * Passes each statusMessage value from the fragment's view model to TimingSettingsObserver variant
 * 1.
 */
package app.printer

import bo.run.doudou.timer.ui.settings.TimingSettingsFragment

class TimingSettingsEventCollector(private val fragment: TimingSettingsFragment) {
    suspend fun collect() {
        fragment.viewModel.statusMessage.collect(TimingSettingsObserver(fragment, 1))
    }
}
