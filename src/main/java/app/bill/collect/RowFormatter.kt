/*
 * Shared lambdas that build navigation options, display strings and keys.
 */
package app.bill.collect

import androidx.navigation.PopUpToBuilder
import app.order.FeeLineUi
import bo.run.doudou.timer.domain.model.Money
import bo.run.doudou.timer.domain.model.Order

/**
 * Pops the popUpTo target itself too, not just the entries above it.
 */
internal val popUpToInclusive: PopUpToBuilder.() -> Unit = { inclusive = true }

internal val feeLineEntry: (FeeLineUi) -> String = { "${it.title}=${it.trailing}" }

/**
 * Joins the table name, payment id and cents, so equal amounts at different tables or payments
 * give different keys.
 */
internal val paymentRowKey: (MergedPaymentRow) -> String =
    { "${it.tableName}/${it.payment.id}/${it.payment.amount.cents}" }

internal val orderTableName: (Order) -> String = { it.tableName }

internal val allocationLabel: (MergedAllocation) -> String =
    { "${it.tableName} ¥${Money(it.amountCents).format()}" }

internal val allocationKey: (MergedAllocation) -> String = { "${it.tableName}:${it.amountCents}" }
