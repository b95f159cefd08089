package app.timer.pricing

/**
 * The store's overtime charge: nothing while the overtime stays within [freeMinutes]; past that,
 * every started [stepMinutes] of overtime costs [stepFeeCents], the free minutes included.
 */
data class OvertimeRule(
    val freeMinutes: Int,
    val stepMinutes: Int,
    val stepFeeCents: Long,
)
