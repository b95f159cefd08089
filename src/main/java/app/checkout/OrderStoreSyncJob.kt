/*
 * Loads the store and the order with its items, passes both to the view model, then loads
 * group-buy verifications; stops early if the order is missing.
 */
package app.checkout

internal class OrderStoreSyncJob(
    private val service: CheckoutViewModel,
    private val orderId: String,
) {
    suspend fun run() {
        val store = service.storeRepository.loadStore()
        val order = service.orderRepository.findOrderWithItems(orderId) ?: return
        service.setOrder(order, store)
        service.loadGroupbuyVerifications(orderId)
    }
}
