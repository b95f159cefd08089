package bo.run.doudou.timer.data.remote.dto

/**
 * items has no default and must be passed; the type still allows an empty list.
 */
data class SyncChargeItemsRequest(
    val items: List<ChargeItemDto>,
)
