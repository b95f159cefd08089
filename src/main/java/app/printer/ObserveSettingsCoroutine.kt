package app.printer

import androidx.lifecycle.Z_2
import bo.run.doudou.timer.ui.settings.SettingsFragment

class ObserveSettingsCoroutine(private val fragment: SettingsFragment) {

	suspend fun run() {
		// viewLifecycleOwner throws if the fragment has no view, so this must run after
		// onCreateView.
		Z_2.k(fragment.viewLifecycleOwner, SettingsFragmentLoader(fragment))
	}
}
