/*
 * Passes each saving value to SettingsStateBinder kind 4, suspending while it collects.
 */
package app.printer

import bo.run.doudou.timer.ui.settings.SettingsFragment

class ProbeSettingsCoroutineE(private val fragment: SettingsFragment) {

	suspend fun run() {
		fragment.viewModel.saving.collect(SettingsStateBinder(fragment, 4))
	}
}
