/*
 * Passes each storeState value to SettingsStateBinder kind 0, suspending while it collects.
 */
package app.printer

import bo.run.doudou.timer.ui.settings.SettingsFragment

class ProbeSettingsCoroutineA(private val fragment: SettingsFragment) {

	suspend fun run() {
		fragment.viewModel.storeState.collect(SettingsStateBinder(fragment, 0))
	}
}
