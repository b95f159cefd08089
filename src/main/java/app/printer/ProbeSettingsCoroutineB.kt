/*
 * Passes each subscriptionState value to SettingsStateBinder kind 1, suspending while it collects.
 */
package app.printer

import bo.run.doudou.timer.ui.settings.SettingsFragment

class ProbeSettingsCoroutineB(private val fragment: SettingsFragment) {

	suspend fun run() {
		fragment.viewModel.subscriptionState.collect(SettingsStateBinder(fragment, 1))
	}
}
