/*
 * Turns an order into display fee lines and totals. calculateBill recomputes timing live: it caps
 * the billing end, then prices either a fixed timed package with overtime past the expected end,
 * or an open timer through OvertimeCalculator. It then appends timing adjustments, the overtime
 * line, overtime adjustments and other fees, in that order. buildSummary instead lists the stored
 * items as they stand and takes the order's stored total. formatYuan renders signed amounts for
 * both.
 */
package app.order

import app.timer.pricing.OvertimeCalculator
import app.timer.pricing.OvertimeRule
import bo.run.doudou.timer.domain.model.ChargeItemType
import bo.run.doudou.timer.domain.model.Money
import bo.run.doudou.timer.domain.model.Order
import bo.run.doudou.timer.domain.model.OrderAdjustmentItem
import bo.run.doudou.timer.domain.model.OrderAdjustmentKind
import bo.run.doudou.timer.domain.model.OrderStatus
import bo.run.doudou.timer.domain.model.Store
import kotlin.math.ceil

object OrderFeeCalculator {
  /**
   * now is the moment to bill up to, in epoch millis. Adjustment and fee lines carry their item id
   * only when editableAdjustments is true.
   */
  fun calculateBill(
    order: Order,
    store: Store,
    now: Long,
    showHiddenTotal: Boolean,
    editableAdjustments: Boolean,
  ): OrderFeeLineResult {
    val overtimeRule = OvertimeRule(
      freeMinutes = store.overtimeFreeMinutes,
      stepMinutes = store.overtimeStepMinutes,
      stepFeeCents = store.overtimeStepFeeCents,
    )
    val timerItem = order.items.firstOrNull { it.type == ChargeItemType.OPEN_TIMER }
    val maxSessionMinutes = store.maxSessionMinutes
    val actualEndTimeMillis = order.actualEndTimeMillis
    var billingEnd = now
    // A stopped order is billed only up to its actual end, and a paused order only up to the pause
    // moment, if either comes before now.
    if (order.status != OrderStatus.RUNNING && actualEndTimeMillis != null) {
      billingEnd = minOf(billingEnd, actualEndTimeMillis)
    }
    order.pausedAtMillis?.let { billingEnd = minOf(billingEnd, it) }
    // Billing never runs past the store's maximum session length
    if (maxSessionMinutes > 0) {
      // A value of 0 or less means no cap; for example, 240 caps billingEnd at start plus
      // 14,400,000 ms.
      billingEnd = minOf(billingEnd, maxSessionMinutes * 60_000L + order.startTimeMillis)
    }

    val packageBase: Money
    val overtimeMinutes: Int
    val overtimeFee: Money
    val timingLine: FeeLineUi?
    if (timerItem == null) {
      val packageItem = order.items.firstOrNull { it.type == ChargeItemType.TIMED_PACKAGE }
      packageBase = packageItem?.amount ?: Money.ZERO
      val rawOvertime = billingEnd - order.expectedEndTimeMillis
      overtimeMinutes = if (rawOvertime > 0L) ceil(rawOvertime / 60_000.0).toInt() else 0
      // Once the rounded-up minutes exceed freeMinutes, steps are counted over all overtime
      // minutes. Example: 25 minutes late with 10 free minutes and 15-minute steps at 500 cents
      // gives ceil(25/15)=2 steps, or 1000 cents; 8 minutes late gives zero.
      overtimeFee = if (overtimeRule.stepMinutes > 0 && overtimeRule.stepFeeCents > 0L && rawOvertime > 0L) {
        val minutes = ceil(rawOvertime / 60_000.0).toInt()
        if (minutes <= overtimeRule.freeMinutes) {
          Money.ZERO
        } else {
          Money.ofCents(ceil(minutes.toDouble() / overtimeRule.stepMinutes).toInt() * overtimeRule.stepFeeCents)
        }
      } else {
        Money.ZERO
      }
      timingLine = packageItem?.let {
        FeeLineUi(
          title = "计时套餐 · ${it.name}",
          trailing = "¥${it.amount.format()}",
          adjustmentItemId = null,
          kind = ChargeLineKind.TIMING,
          cannotDelete = true,
        )
      }
    } else {
      // A non-positive extendMinutes falls back to one-minute units, and the elapsed time passed
      // below excludes total paused time.
      val extendMinutes = timerItem.extendMinutes.takeIf { it > 0 } ?: 1
      val result = OvertimeCalculator.calculate(
        elapsedMillis = billingEnd - order.startTimeMillis - order.pausedTotalMillis,
        unitMinutes = extendMinutes,
        unitPrice = timerItem.unitPrice,
        rule = overtimeRule,
        freeMinutes = store.freeMinutes,
      )
      packageBase = result.packageFee
      timingLine = FeeLineUi(
        title = "${timerItem.name} ×${result.periods}",
        trailing = "¥${packageBase.format()}",
        adjustmentItemId = null,
        kind = ChargeLineKind.TIMING,
        cannotDelete = true,
      )
      overtimeMinutes = result.overtimeMinutes
      overtimeFee = result.overtimeFee
    }

    val lines = mutableListOf<FeeLineUi>()
    if (timingLine != null) {
      lines += timingLine
    }
    // Line order: timing line, timing adjustments, overtime line, overtime adjustments, then
    // common fees.
    order.items
      .filter { OrderAdjustmentItem.kind(it) == OrderAdjustmentKind.TIMING }
      .forEach { item ->
        lines += FeeLineUi(
          title = OrderAdjustmentItem.displayName(item),
          trailing = formatYuan(item.amount),
          adjustmentItemId = item.id.takeIf { editableAdjustments },
          kind = ChargeLineKind.TIMING_ADJUSTMENT,
          cannotDelete = false,
        )
      }
    // Number of overtime steps is derived back from the charged fee
    val overtimePeriods = if (overtimeFee.raw > 0L && overtimeRule.stepFeeCents > 0L) {
      // For example, a raw fee of 1200 with stepFeeCents 500 gives ceil(2.4)=3 periods.
      ceil(overtimeFee.raw / overtimeRule.stepFeeCents.toDouble()).toInt()
    } else {
      0
    }
    if (overtimeFee.raw > 0L) {
      lines += FeeLineUi(
        title = "超时计费 ×$overtimePeriods",
        trailing = "¥${overtimeFee.format()}",
        adjustmentItemId = "__overtime_fee__".takeIf { showHiddenTotal },
        kind = ChargeLineKind.OVERTIME,
        cannotDelete = true,
      )
    }
    order.items
      .filter { OrderAdjustmentItem.kind(it) == OrderAdjustmentKind.OVERTIME }
      .forEach { item ->
        lines += FeeLineUi(
          title = OrderAdjustmentItem.displayName(item),
          trailing = formatYuan(item.amount),
          adjustmentItemId = item.id.takeIf { editableAdjustments },
          kind = ChargeLineKind.OVERTIME_ADJUSTMENT,
          cannotDelete = false,
        )
      }
    // The remaining non-billing, non-adjustment items become common fee lines, showing the
    // quantity only when it is above one.
    order.items
      .filter { !it.type.isBilling && !OrderAdjustmentItem.isAdjustment(it) }
      .forEach { item ->
        val title = if (item.quantity > 1) "${item.name} ×${item.quantity}" else item.name
        lines += FeeLineUi(
          title = title,
          trailing = formatYuan(item.amount),
          adjustmentItemId = item.id.takeIf { editableAdjustments },
          kind = ChargeLineKind.COMMON_FEE,
          cannotDelete = false,
        )
      }
    // Every non-billing item is summed here, whichever kind of line it produced above.
    val fixedItemsAmount = order.items
      .filter { !it.type.isBilling }
      .fold(Money.ZERO) { sum, item -> sum + item.amount }

    return OrderFeeLineResult(
      lines = lines,
      packageBase = packageBase,
      overtimeMinutes = overtimeMinutes,
      overtimePeriods = overtimePeriods,
      overtimeFee = overtimeFee,
      totalAmount = packageBase + fixedItemsAmount + overtimeFee - order.discountAmount,
    )
  }

  /**
   * Lists the stored items in displayOrdered order without recomputing time. Overtime minutes and
   * periods come back as zero, and the total is the order's stored totalAmount.
   */
  fun buildSummary(order: Order): OrderFeeLineResult {
    val lines = mutableListOf<FeeLineUi>()
    var packageBase = Money.ZERO
    OrderAdjustmentItem.displayOrdered(order.items).forEach { item ->
      when (item.type) {
        ChargeItemType.TIMED_PACKAGE -> {
          packageBase += item.amount
          lines += FeeLineUi("计时套餐 · ${item.name}", "¥${item.amount.format()}", adjustmentItemId = null, kind = ChargeLineKind.TIMING, cannotDelete = false)
        }
        ChargeItemType.OPEN_TIMER -> {
          packageBase += item.amount
          // The quantity is shown as at least 1.
          lines += FeeLineUi("${item.name} ×${item.quantity.coerceAtLeast(1)}", "¥${item.amount.format()}", adjustmentItemId = null, kind = ChargeLineKind.TIMING, cannotDelete = false)
        }
        ChargeItemType.COMMON_FEE -> lines += FeeLineUi(
          title = when (OrderAdjustmentItem.kind(item)) {
            OrderAdjustmentKind.TIMING -> OrderAdjustmentItem.displayName(item)
            OrderAdjustmentKind.OVERTIME -> OrderAdjustmentItem.displayName(item)
            null -> if (item.quantity > 1) "${item.name} ×${item.quantity}" else item.name
          },
          trailing = formatYuan(item.amount),
          adjustmentItemId = null,
          kind = when (OrderAdjustmentItem.kind(item)) {
            OrderAdjustmentKind.TIMING -> ChargeLineKind.TIMING_ADJUSTMENT
            OrderAdjustmentKind.OVERTIME -> ChargeLineKind.OVERTIME_ADJUSTMENT
            // A plain common fee named 超时计费 is shown as an overtime line, and the same name
            // selects the items summed into overtimeFee below.
            null -> if (item.name == "超时计费") ChargeLineKind.OVERTIME else ChargeLineKind.COMMON_FEE
          },
          cannotDelete = false,
        )
        else -> Unit
      }
    }
    val overtimeFee = order.items
      .filter { it.type == ChargeItemType.COMMON_FEE && it.name == "超时计费" }
      .fold(Money.ZERO) { sum, item -> sum + item.amount }
    return OrderFeeLineResult(
      lines = lines,
      packageBase = packageBase,
      overtimeMinutes = 0,
      overtimePeriods = 0,
      overtimeFee = overtimeFee,
      totalAmount = order.totalAmount,
    )
  }

  /**
   * Puts the sign before the currency mark; a negative amount formats its absolute value and is
   * prefixed with -¥.
   */
  fun formatYuan(amount: Money): String {
    val prefix = if (amount.raw < 0L) "-¥" else "¥"
    return prefix + (if (amount.raw < 0L) Money(-amount.raw) else amount).format()
  }

}
