/*
 * Pairs a recorded order payment with the table name shown beside it.
 */
package app.bill.collect

import bo.run.doudou.timer.domain.model.OrderPayment

data class MergedPaymentRow(
    val tableName: String,
    val payment: OrderPayment
)
