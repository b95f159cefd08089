package app.table.manage

/**
 * How many tables there are next to how many the subscription allows; maxTables is 0 with no
 * subscription.
 */
data class TableQuota(
    val tableCount: Int,
    val maxTables: Int,
)
