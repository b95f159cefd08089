/*
 * Groups store, table and charge item data with server time; every field may be null.
 */
package bo.run.doudou.timer.data.remote.dto

data class ConfigBundleDto(
    val store: StoreDto?,
    val tables: List<TableDto>?,
    val chargeItems: List<ChargeItemDto>?,
    val serverTime: String?
)
