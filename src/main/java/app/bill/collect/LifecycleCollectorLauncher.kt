package app.bill.collect

import androidx.lifecycle.Z_2
import bo.run.doudou.timer.ui.bill.MergedBillFragment

/** Runs [observeBillsCollector] bound to the fragment's view lifecycle. */
internal suspend fun lifecycleCollectorLauncher(fragment: MergedBillFragment) {
    // Bound to viewLifecycleOwner, so collection follows the view's lifetime, not the fragment's.
    Z_2.k(fragment.viewLifecycleOwner) {
        observeBillsCollector(fragment)
    }
}
