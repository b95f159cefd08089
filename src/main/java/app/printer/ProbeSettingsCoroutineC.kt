/*
 * Passes each savedMessage value to SettingsStateBinder kind 2, suspending while it collects.
 */
package app.printer

import bo.run.doudou.timer.ui.settings.SettingsFragment

class ProbeSettingsCoroutineC(private val fragment: SettingsFragment) {

	suspend fun run() {
		fragment.viewModel.savedMessage.collect(SettingsStateBinder(fragment, 2))
	}
}
