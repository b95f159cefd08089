/*
 * The fee lines, package base, overtime figures and order total produced by OrderFeeCalculator.
 */
package app.order

import bo.run.doudou.timer.domain.model.Money

data class OrderFeeLineResult(
  val lines: List<FeeLineUi>,
  val packageBase: Money,
  val overtimeMinutes: Int,
  val overtimePeriods: Int,
  val overtimeFee: Money,
  val totalAmount: Money,
)
