package app.checkout

internal class OrderStoreSyncJob(
    private val service: OrderViewModel,
    private val orderId: String,
) {
    suspend fun run() {
        val store = service.storeRepository.loadStore()
        // A missing order ends the job quietly; nothing is synced or refreshed.
        val order = service.orderService.findOrderWithItems(orderId) ?: return
        service.syncOrder(order, store)
        service.refreshPaymentMethods(orderId)
    }
}
