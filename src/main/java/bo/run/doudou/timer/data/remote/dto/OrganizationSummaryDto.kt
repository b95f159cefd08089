/*
 * Summarizes one organization, the caller's role in it, and its stores.
 */
package bo.run.doudou.timer.data.remote.dto

/**
 * stores is a non-null list, though it may be empty.
 */
data class OrganizationSummaryDto(
    val id: String,
    val name: String,
    val role: String,
    val stores: List<StoreSummaryDto>,
)
