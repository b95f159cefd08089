package app.timer.pricing

import bo.run.doudou.timer.domain.model.Money
import kotlin.math.ceil

/**
 * Open-timer billing, the same way checkout bills it: the elapsed minutes, rounded up and less
 * the free minutes, are charged in whole periods of unitMinutes (at least one); the minutes left
 * over past the last whole period are overtime, charged by the store's [OvertimeRule].
 */
object OvertimeCalculator {
    data class Result(
        val periods: Int,
        val packageFee: Money,
        val overtimeMinutes: Int,
        val overtimeFee: Money,
    )

    fun calculate(
        elapsedMillis: Long,
        unitMinutes: Int,
        unitPrice: Money,
        rule: OvertimeRule,
        freeMinutes: Int,
    ): Result {
        val minutes = (ceil(elapsedMillis / 60_000.0).toInt() - freeMinutes.coerceAtLeast(0)).coerceAtLeast(0)
        val periods = maxOf(1, minutes / unitMinutes)
        val overtimeMinutes = (minutes - periods * unitMinutes).coerceAtLeast(0)
        val overtimeFee = if (rule.stepMinutes > 0 && rule.stepFeeCents > 0L && overtimeMinutes > rule.freeMinutes) {
            Money.ofCents(ceil(overtimeMinutes.toDouble() / rule.stepMinutes).toInt() * rule.stepFeeCents)
        } else {
            Money.ZERO
        }
        return Result(periods, unitPrice.times(periods), overtimeMinutes, overtimeFee)
    }
}
