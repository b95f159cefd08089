package app.printer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import bo.run.doudou.timer.ui.settings.AboutFragment
import kotlinx.coroutines.launch

class AboutLifecycleCollector(val fragment: AboutFragment) {

    suspend fun collect() {

        // Each STARTED period of the view launches the three collectors, as AboutLaunchBlock does.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch { AboutStateCollector(fragment).collect() }
            launch { AboutEventCollector(fragment).collect() }
            launch { AboutStateCollector2(fragment).collect() }
        }
    }
}
