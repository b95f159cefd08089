package bo.run.doudou.timer.domain.model

/**
 * 金额值对象
 *
 * 以分为最小单位存储，避免浮点精度问题。
 */
@JvmInline
value class Money(val cents: Long) : Comparable<Money> {

    /** Callers read the cents as value too. */
    val value: Long get() = cents

    val amountCents: Long get() = cents

    val raw: Long get() = cents

    operator fun plus(other: Money): Money = Money(cents + other.cents)

    operator fun minus(other: Money): Money = Money(cents - other.cents)

    operator fun times(factor: Int): Money = Money(cents * factor)

    override fun compareTo(other: Money): Int = cents.compareTo(other.cents)

    fun isZero(): Boolean = cents == 0L

    fun isNegative(): Boolean = cents < 0

    fun format(): String {
        // Sign is kept apart and digits use the absolute value, so -5 cents formats as "-0.05"; a
        // signed yuan of 0 would lose the minus.
        val negative = cents < 0
        val absCents = kotlin.math.abs(cents)
        val yuan = absCents / 100
        val fen = absCents % 100
        val formatted = "%d.%02d".format(yuan, fen)
        return if (negative) "-$formatted" else formatted
    }

    fun formatWithSymbol(): String = "¥${format()}"

    /**
     * 把分换算为元。
     */
    fun toYuan(): Double = cents / 100.0

    companion object {
        val ZERO = Money(0)

        /**
         * Rounding absorbs float error: 19.99 * 100 is 1998.9999999999998, stored as 1999 cents.
         */
        fun ofYuan(yuan: Double): Money = Money(Math.round(yuan * 100))

        fun ofCents(cents: Long): Money = Money(cents)

        /** [format] of an amount in cents, for Java callers, which can't reach the value class's own members. */
        @JvmStatic
        fun format(cents: Long): String = Money(cents).format()
    }
}
