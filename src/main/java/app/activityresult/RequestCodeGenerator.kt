package app.activityresult

import kotlin.random.Random

// Random request code in the range [0x10000, Int.MAX_VALUE].
object RequestCodeGenerator : () -> Int {
    /**
     * 0x7fff0000 + 0x10000 = 0x80000000, so the largest result, 0x7ffeffff + 0x10000, is exactly
     * Int.MAX_VALUE and never overflows.
     */
    override fun invoke(): Int = Random.nextInt(0x7fff0000) + 0x10000
}
