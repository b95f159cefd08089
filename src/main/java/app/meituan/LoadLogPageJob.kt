/*
 * Fetches one later page of the verify log and appends it to the items already held, advancing
 * page only on success.
 */
package app.meituan

internal suspend fun VerifyLogViewModel.loadPage(targetPage: Int) {
    val result = runCatching { meituanRepository.request("加载失败") { meituanRepository.fetchVerifyLog(targetPage, null) } }
    result.onSuccess { dto ->
        page = targetPage
        // hasMore stops on an empty page or once the combined count reaches total; for example, 40
        // items with total 45 still allows another load.
        val items = mutableState.value.items + dto.items
        mutableState.value = mutableState.value.copy(
            loadingMore = false,
            items = items,
            total = dto.total,
            hasMore = dto.items.isNotEmpty() && items.size < dto.total
        )
    }.onFailure { e ->
        mutableState.value = mutableState.value.copy(loadingMore = false, message = e.message ?: "加载失败")
    }
}
