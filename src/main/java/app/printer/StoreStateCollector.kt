package app.printer

import bo.run.doudou.timer.ui.settings.StoreSettingsFragment

suspend fun storeStateCollector(fragment: StoreSettingsFragment) {
    val vm = fragment.viewModel
    // Observer kind 1 handles statusMessage; storeState uses kind 0.
    vm.statusMessage.collect(StoreSettingsObserver(fragment, 1))
}
