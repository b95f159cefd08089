/*
 * Represents one payment line of an order. By default it belongs to the checkout stage, has no
 * paid time and has an empty remark.
 */
package bo.run.doudou.timer.domain.model

data class OrderPayment(
    val id: String,
    val orderId: String,
    val method: PaymentMethod,
    val amount: Money,
    val sortOrder: Int = 0,
    val stage: PaymentStage = PaymentStage.CHECKOUT,
    val paidAtMillis: Long? = null,
    val remark: String = ""
)
