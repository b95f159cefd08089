/*
 * Holds one order's share of an amount, in cents, with its table name.
 */
package app.bill.collect

data class MergedAllocation(
    val orderId: String,
    val tableName: String,
    val amountCents: Long
)
