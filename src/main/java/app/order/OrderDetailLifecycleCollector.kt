package app.order

import androidx.lifecycle.k
import bo.run.doudou.timer.ui.order.OrderDetailFragment

/**
 * Suspending block for [OrderDetailFragment]: hands [OrderDetailCollector] to the
 * lifecycle-bound runner `k` on the owner returned by the fragment's `o()`.
 */
class OrderDetailLifecycleCollector(private val fragment: OrderDetailFragment) {

    /**
     * Each call builds a fresh OrderDetailCollector for the same fragment.
     */
    suspend fun collect() {
        fragment.o().k(OrderDetailCollector(fragment))
    }
}
