/*
 * Pairs a required id with a required name; neither may be null.
 */
package bo.run.doudou.timer.data.remote.dto

data class StoreSummaryDto(
    val id: String,
    val name: String,
)
