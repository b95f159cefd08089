package bo.run.doudou.timer.data.remote.dto

/**
 * orders is required when constructing this; the type does not reject an empty list.
 */
data class SyncOrdersRequest(
    val orders: List<OrderDto>,
)
