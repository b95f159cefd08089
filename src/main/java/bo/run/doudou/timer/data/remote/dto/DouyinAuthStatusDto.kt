/*
 * Authorization state with shop details: status defaults to none, the other strings to empty, and
 * authorizedAt to null.
 */
package bo.run.doudou.timer.data.remote.dto

data class DouyinAuthStatusDto(
    val status: String = "none",
    val poiId: String = "",
    val shopName: String = "",
    val accountId: String = "",
    val authorizedAt: String? = null,
)
