/*
 * State of the paged Douyin verify log: rows loaded so far, the total, load flags and a message.
 */
package app.douyin.state

import bo.run.doudou.timer.data.remote.dto.DouyinVerifyLogDto

data class DouyinVerifyLogUiState(
    val items: List<DouyinVerifyLogDto>,
    val total: Long,
    val loadingInitial: Boolean,
    val loadingMore: Boolean,
    val hasMore: Boolean,
    val message: String?,
)
