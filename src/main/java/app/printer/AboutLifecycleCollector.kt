package app.printer

import bo.run.doudou.timer.ui.settings.AboutFragment

class AboutLifecycleCollector(val fragment: AboutFragment) {

    suspend fun collect() {

        // Runs AboutLaunchBlock for this fragment through Z_2.k.
        androidx.lifecycle.Z_2.k(fragment.o(), AboutLaunchBlock(fragment))
    }
}
