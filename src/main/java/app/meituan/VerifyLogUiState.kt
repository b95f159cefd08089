/*
 * Immutable snapshot of the verify log screen: items, total, loading flags, whether more pages
 * exist and an optional message.
 */
package app.meituan

import bo.run.doudou.timer.data.remote.dto.MeituanVerifyLogDto

data class MeituanVerifyLogUiState(
    val items: List<MeituanVerifyLogDto>,
    val total: Long,
    val loadingInitial: Boolean,
    val loadingMore: Boolean,
    val hasMore: Boolean,
    val message: String?,
)
