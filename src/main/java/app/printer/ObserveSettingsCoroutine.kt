package app.printer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import bo.run.doudou.timer.ui.settings.SettingsFragment
import kotlinx.coroutines.launch

class ObserveSettingsCoroutine(private val fragment: SettingsFragment) {

	suspend fun run() {
		// viewLifecycleOwner throws if the fragment has no view, so this must run after
		// onCreateView.
		// Each STARTED period launches the five probes without awaiting them, as SettingsFragmentLoader does.
		fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
			launch { ProbeSettingsCoroutineA(fragment).run() }
			launch { ProbeSettingsCoroutineB(fragment).run() }
			launch { ProbeSettingsCoroutineC(fragment).run() }
			launch { ProbeSettingsCoroutineD(fragment).run() }
			launch { ProbeSettingsCoroutineE(fragment).run() }
		}
	}
}
