/*
 * Collects the about view model's sign-out error flow into an AboutObserver built with code 2.
 */
package app.printer

import bo.run.doudou.timer.ui.settings.AboutFragment

class AboutStateCollector2(val fragment: AboutFragment) {

    suspend fun collect() {

        fragment.viewModel.signOutErrorFlow.collect(AboutObserver(fragment, 2))
    }
}
