/*
 * One page of verify log entries plus a total count, defaulting to an empty page.
 */
package bo.run.doudou.timer.data.remote.dto

data class DouyinVerifyLogPageDto(
    val items: List<DouyinVerifyLogDto> = emptyList(),
    val total: Long = 0L
)
