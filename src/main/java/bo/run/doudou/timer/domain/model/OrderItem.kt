/*
 * Represents one charged line of an order. Only a positive extendMinutes marks it as an extension;
 * zero or a negative value does not.
 */
package bo.run.doudou.timer.domain.model

data class OrderItem(
    val id: String,
    val orderId: String,
    val name: String,
    val type: ChargeItemType,
    val quantity: Int,
    val unitPrice: Money,
    val amount: Money,
    val extendMinutes: Int = 0
) {
    val isExtend: Boolean
        get() = extendMinutes > 0
}
