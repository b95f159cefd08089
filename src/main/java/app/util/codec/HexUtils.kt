/*
 * Holds lowercase hex digits, parses one hex digit in either case, and binary-searches a buffer's
 * offset directory f to find the segment holding a position.
 */
package app.util.codec

import Z3.w_2

object HexUtils {
    val HEX_CHARS =
        charArrayOf(
            '0',
            '1',
            '2',
            '3',
            '4',
            '5',
            '6',
            '7',
            '8',
            '9',
            'a',
            'b',
            'c',
            'd',
            'e',
            'f',
        )

    fun parseHexDigit(c: Char): Int =
        when (c) {
            in '0'..'9' -> c - '0'
            in 'a'..'f' -> c - 'a' + 10
            in 'A'..'F' -> c - 'A' + 10
            else -> throw IllegalArgumentException("Unexpected hex digit: $c")
        }

    /**
     * Searches the first e.size entries of f for pos + 1: an exact hit returns its index,
     * otherwise the index of the first larger entry, e.g. with f [3, 7], pos 5 returns 1 and pos 2
     * returns 0.
     */
    fun binarySearchSegment(buffer: w_2, pos: Int): Int {
        val target = pos + 1
        var i = 0
        var j = buffer.e.size - 1
        val directory = buffer.f

        while (i <= j) {
            val m = (i + j) ushr 1
            val offset = directory[m]
            when {
                offset < target -> i = m + 1
                offset > target -> j = m - 1
                else -> return if (m < 0) m.inv() else m
            }
        }

        // Not found: the insertion point is the segment that holds pos.
        val notFound = -i - 1
        return if (notFound < 0) notFound.inv() else notFound
    }
}
