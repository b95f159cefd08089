package app.util.compare

import com.google.crypto.tink.shaded.protobuf.h0_2
import java.util.Comparator

class SelectorComparator<T>(
        private val selectors: Array<out (T) -> Comparable<*>?>
) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // The first selector giving a difference decides the order
        for (fn in selectors) {
            val result = h0_2.j(fn(a), fn(b))
            if (result != 0) return result
        }
        // Equal under every selector, or no selectors given, counts as equal.
        return 0
    }
}
