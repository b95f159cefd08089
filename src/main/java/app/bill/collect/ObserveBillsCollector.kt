package app.bill.collect

import app.billing.mapping.StateHandler
import bo.run.doudou.timer.ui.bill.MergedBillFragment

/** Collects the view model's state store flow for the fragment. */
internal suspend fun observeBillsCollector(fragment: MergedBillFragment) {
    val vm = fragment.vm
    // collect suspends until the flow completes or the calling coroutine is cancelled.
    vm.stateStore.collect(StateHandler(3, fragment))
}
