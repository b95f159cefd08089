/*
 * Passes each uiStateFlow value from the fragment's view model to AboutObserver variant 0.
 */
package app.printer

import bo.run.doudou.timer.ui.settings.AboutFragment

class AboutStateCollector(private val fragment: AboutFragment) {
    suspend fun collect() {
        fragment.viewModel.uiStateFlow.collect(AboutObserver(fragment, 0))
    }
}
