/*
 * Passes each signedOutFlow value from the fragment's view model to AboutObserver variant 1.
 */
package app.printer

import bo.run.doudou.timer.ui.settings.AboutFragment

class AboutEventCollector(private val fragment: AboutFragment) {
    suspend fun collect() {
        fragment.viewModel.signedOutFlow.collect(AboutObserver(fragment, 1))
    }
}
