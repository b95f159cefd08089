/*
 * Passes each storeState value from the fragment's view model to TimingSettingsObserver variant 0.
 */
package app.printer

import bo.run.doudou.timer.ui.settings.TimingSettingsFragment

class TimingSettingsStateCollector(private val fragment: TimingSettingsFragment) {
    suspend fun collect() {
        fragment.viewModel.storeState.collect(TimingSettingsObserver(fragment, 0))
    }
}
