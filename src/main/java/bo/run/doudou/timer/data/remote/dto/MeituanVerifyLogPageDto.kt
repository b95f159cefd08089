/*
 * One page of verification log entries with a Long total; both default to empty or zero.
 */
package bo.run.doudou.timer.data.remote.dto

data class MeituanVerifyLogPageDto(
    val items: List<MeituanVerifyLogDto> = emptyList(),
    val total: Long = 0,
)
