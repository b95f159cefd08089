/*
 * Comparators that wrap another comparator and break its ties with one fixed key, so they can be
 * chained. Orders fall back to start time, and catalog rows fall back to lowercase name, code, or
 * descending count.
 */
package app.bill.collect

import app.catalog.CatalogRow
import bo.run.doudou.timer.domain.model.Order
import java.util.Locale

class OrderComparator<T>(
    private val delegate: Comparator<T>
) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val basic = delegate.compare(a, b)
        return if (basic == 0) compareValues((a as Order).startTimeMillis, (b as Order).startTimeMillis) else basic
    }
}

class RowNameComparator<T>(
    private val delegate: Comparator<T>
) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        var basic = delegate.compare(a, b)
        if (basic == 0) {
            // The names are lowercased with Locale.ROOT so the tie-break ignores case the same way
            // under every device locale.
            val nameA = (a as CatalogRow).item.name.lowercase(Locale.ROOT)
            val nameB = (b as CatalogRow).item.name.lowercase(Locale.ROOT)
            basic = compareValues(nameA, nameB)
        }
        return basic
    }
}

class RowCodeComparator<T>(
    private val delegate: Comparator<T>
) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val basic = delegate.compare(a, b)
        return if (basic == 0) compareValues((a as CatalogRow).item.code, (b as CatalogRow).item.code) else basic
    }
}

class RowCountDescendingComparator<T>(
    private val delegate: Comparator<T>
) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val basic = delegate.compare(a, b)
        // Higher count first
        return if (basic == 0) compareValues((b as CatalogRow).item.count, (a as CatalogRow).item.count) else basic
    }
}
