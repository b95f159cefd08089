package app.printer

import bo.run.doudou.timer.ui.settings.StoreSettingsFragment

suspend fun storeStateCollector(fragment: StoreSettingsFragment) {
    val vm = fragment.viewModel
    // Observer kind 1 handles statusMessageView; storeState uses kind 0.
    vm.statusMessageView.a.b(StoreSettingsObserver(fragment, 1))
}
