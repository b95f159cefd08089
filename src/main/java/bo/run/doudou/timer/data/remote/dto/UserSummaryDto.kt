/*
 * Brief user record: id and phone are required, and name defaults to null.
 */
package bo.run.doudou.timer.data.remote.dto

data class UserSummaryDto(
    val id: String,
    val phone: String,
    val name: String? = null
)
