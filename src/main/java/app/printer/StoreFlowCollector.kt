package app.printer

import bo.run.doudou.timer.ui.settings.StoreSettingsFragment

suspend fun storeFlowCollector(fragment: StoreSettingsFragment) {
    val vm = fragment.viewModel
    // Observer kind 0 handles storeState; statusMessage uses kind 1.
    vm.storeState.collect(StoreSettingsObserver(fragment, 0))
}
