package app.order

/**
 * What a fee line on the bill stands for: the timing charge, an adjustment to it, the overtime
 * charge, an adjustment to that, or any other fee.
 */
enum class ChargeLineKind {
    TIMING,
    TIMING_ADJUSTMENT,
    OVERTIME,
    OVERTIME_ADJUSTMENT,
    COMMON_FEE,
}
