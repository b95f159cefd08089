package app.printer

import bo.run.doudou.timer.ui.settings.StoreSettingsFragment

suspend fun storeSettingsObserver2(fragment: StoreSettingsFragment) {
    val scope = fragment.o()
    // fragment.o() supplies the scope that StoreSettingsLaunchBlock is passed with.
    androidx.lifecycle.Z_2.k(scope, StoreSettingsLaunchBlock(fragment, null))
}
