/*
 * Confirm response with an overall success flag and a result list that defaults to empty.
 */
package bo.run.doudou.timer.data.remote.dto

data class DouyinVerifyConfirmDto(
    val success: Boolean = false,
    val results: List<DouyinVerifyResultDto> = emptyList()
)
