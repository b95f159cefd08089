package app.bill.collect

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import bo.run.doudou.timer.ui.bill.MergedBillFragment

/** Runs [observeBillsCollector] bound to the fragment's view lifecycle. */
internal suspend fun lifecycleCollectorLauncher(fragment: MergedBillFragment) {
    // Bound to viewLifecycleOwner, so collection follows the view's lifetime, not the fragment's.
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        observeBillsCollector(fragment)
    }
}
