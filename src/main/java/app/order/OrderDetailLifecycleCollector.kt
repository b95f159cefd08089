package app.order

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import bo.run.doudou.timer.ui.order.OrderDetailFragment
import kotlinx.coroutines.launch

/**
 * Suspending block for [OrderDetailFragment]: while the fragment's view is started, runs the
 * three collectors [OrderDetailCollector2] starts (order detail, checkout state, store).
 */
class OrderDetailLifecycleCollector(private val fragment: OrderDetailFragment) {

    /**
     * Each start of the view lifecycle launches them afresh for the same fragment.
     */
    suspend fun collect() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { launch { loadOrderDetail(fragment) }; launch { loadStore(fragment) }; launch { collectOrderDetail(fragment) } }
    }
}
