/*
 * One filter chip on the board; the key "__ALL__" clears that filter.
 */
package app.dashboard

data class FilterOption(
    val count: Int,
    val key: String,
    val label: String,
    val name: String,
    val selected: Boolean
)
