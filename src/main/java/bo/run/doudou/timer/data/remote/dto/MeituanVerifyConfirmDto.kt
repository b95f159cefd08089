/*
 * Reports whether a verification confirm succeeded, with its result items; by default it is false
 * with no results.
 */
package bo.run.doudou.timer.data.remote.dto

data class MeituanVerifyConfirmDto(
    val success: Boolean = false,
    val results: List<MeituanVerifyResultItemDto> = emptyList(),
)
