/*
 * Reloads the verify log from page 1, replacing the list and resetting page; on failure it keeps
 * the existing items and stores a message.
 */
package app.meituan

internal suspend fun VerifyLogViewModel.loadFirstPage() {
    // Any exception ends in onFailure, so loadingInitial is cleared on both paths.
    val result = runCatching { meituanRepository.request("加载失败") { meituanRepository.fetchVerifyLog(1, null) } }
    result.onSuccess { dto ->
        page = 1
        mutableState.value = mutableState.value.copy(
            loadingInitial = false,
            items = dto.items,
            total = dto.total,
            // Only a full first page of 20 items can be followed by more
            hasMore = dto.items.size >= 20 && dto.items.size < dto.total,
            message = null
        )
    }.onFailure { e ->
        mutableState.value = mutableState.value.copy(
            loadingInitial = false,
            message = e.message ?: "加载失败"
        )
    }
}
