/*
 * Carries the names to create, the skip count, the limit flag and any error text.
 */
package app.table.manage

data class QuickAddPlan(
    val names: List<String>,
    val skipped: Int,
    val limitReached: Boolean,
    val error: String?
)
