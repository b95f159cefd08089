/*
 * Holds one order as an immutable value: its table, package, timing, amounts, sync state, line
 * items and payments. The paid and remaining amounts are recomputed on every read, so any copy
 * keeps them in step with its own payments and total.
 */
package bo.run.doudou.timer.domain.model

data class Order(
    val id: String,
    val orderNo: String,
    val publicToken: String,
    val clientOrderId: String,
    val storeId: String,
    val tableId: String,
    val tableName: String,
    val peopleCount: Int,
    val packageItemId: String,
    val packageName: String,
    val status: OrderStatus,
    val startTimeMillis: Long,
    val expectedEndTimeMillis: Long,
    val actualEndTimeMillis: Long?,
    val pausedAtMillis: Long? = null,
    val pausedTotalMillis: Long = 0L,
    val baseAmount: Money,
    val extraAmount: Money,
    val discountAmount: Money,
    val totalAmount: Money,
    val remark: String,
    val syncStatus: SyncStatus,
    val lastSyncedAtMillis: Long?,
    val createdAtMillis: Long,
    val updatedAtMillis: Long,
    val items: List<OrderItem> = emptyList(),
    val payments: List<OrderPayment> = emptyList(),
) {
    /**
     * Adds up the raw value of each payment; with no payments the sum is zero.
     */
    val paidAmount: Money
        get() = Money(payments.sumOf { it.amount.value })

    /**
     * No clamping is applied, so overpayment gives a negative result, e.g. total 100 with 120 paid
     * yields -20.
     */
    val remainingAmount: Money
        get() = Money(totalAmount.value - paidAmount.value)
}
