/*
 * Passes each diagnostics value to SettingsStateBinder kind 3, suspending while it collects.
 */
package app.printer

import bo.run.doudou.timer.ui.settings.SettingsFragment

class ProbeSettingsCoroutineD(private val fragment: SettingsFragment) {

	suspend fun run() {
		fragment.viewModel.diagnostics.collect(SettingsStateBinder(fragment, 3))
	}
}
