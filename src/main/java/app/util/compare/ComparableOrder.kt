/*
 * Compares values by natural order, ascending or reversed; reversed() swaps between the two shared
 * instances rather than building a wrapper.
 */
package app.util.compare

import java.util.Comparator

// order 0 sorts ascending, any other value descending
class ComparableOrder(private val order: Int) :
        Comparator<Comparable<Any>> {
    companion object {
        @JvmField
        val NATURAL = ComparableOrder(0)
        @JvmField
        val REVERSED = ComparableOrder(1)
    }
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int =
            when (order) {
                // For example, compare(1, 2) is negative here, while REVERSED gives a positive
                // result.
                0 -> a.compareTo(b)
                else -> b.compareTo(a)
            }
    override fun reversed(): Comparator<Comparable<Any>> = when (order) {
        0 -> REVERSED
        else -> NATURAL
    }
}
