/*
 * One order line with quantity, prices in cents and an optional extension in minutes.
 */
package bo.run.doudou.timer.data.remote.dto

data class OrderItemDto(
    val id: String,
    val orderId: String?,
    val name: String,
    val type: String,
    val quantity: Int,
    val unitPriceCents: Long,
    val amountCents: Long,
    val extendMinutes: Int?,
)
