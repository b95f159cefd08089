/*
 * Describes one payment recorded against an order for exchange with the server.
 */
package bo.run.doudou.timer.data.remote.dto

/**
 * The amount is a count of whole cents in a Long. stage, paidAt and remark default to null.
 */
data class OrderPaymentDto(
    val id: String,
    val orderId: String?,
    val method: String,
    val amountCents: Long,
    val sortOrder: Int?,
    val stage: String? = null,
    val paidAt: String? = null,
    val remark: String? = null,
)
