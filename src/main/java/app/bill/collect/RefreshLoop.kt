package app.bill.collect

import kotlinx.coroutines.delay

internal class RefreshLoop(
    private val viewModel: CheckoutViewModel
) {
    /**
     * Refreshes at once, then about once a second until the calling coroutine is cancelled at
     * delay.
     */
    suspend fun run() {
        viewModel.refreshRunningOrders()
        while (true) {
            delay(1000)
            viewModel.refreshRunningOrders()
        }
    }
}
