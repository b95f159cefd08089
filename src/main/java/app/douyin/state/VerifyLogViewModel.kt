package app.douyin.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.DouyinVerifyLogContinuation
import app.auth.DouyinVoucherRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The store's Douyin verify log, 20 entries a page, paged like the Meituan one.
 */
class VerifyLogViewModel(private val douyinRepository: DouyinVoucherRepository) : ViewModel() {
    private val mutableState = MutableStateFlow(
        DouyinVerifyLogUiState(
            items = emptyList(),
            total = 0L,
            loadingInitial = false,
            loadingMore = false,
            hasMore = true,
            message = null
        )
    )
    val uiState: StateFlow<DouyinVerifyLogUiState> = mutableState.asStateFlow()

    /**
     * Last page fetched successfully. Pages are 1-based, so 0 means nothing has loaded yet.
     */
    private var page = 0

    /** Bumped by each refresh so next-page results started before it are dropped. */
    private var generation = 0

    /** Loads the first page again; ignored while a first load is running. */
    fun refreshData() {
        if (mutableState.value.loadingInitial) return
        generation++
        mutableState.value = mutableState.value.copy(loadingInitial = true, loadingMore = false)
        viewModelScope.launch {
            runCatching { fetchPage(1) }.onSuccess { dto ->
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
                mutableState.value = mutableState.value.copy(loadingInitial = false, message = e.message ?: "加载失败")
            }
        }
    }

    /** Appends the next page; ignored while a load runs or when nothing is left. */
    fun loadMore() {
        val state = mutableState.value
        if (state.loadingInitial || state.loadingMore || !state.hasMore) return
        mutableState.value = state.copy(loadingMore = true)
        viewModelScope.launch {
            val targetPage = page + 1
            val startGeneration = generation
            runCatching { fetchPage(targetPage) }.onSuccess { dto ->
                if (startGeneration != generation) return@onSuccess
                page = targetPage
                // An empty page ends paging even if total claims more.
                val items = mutableState.value.items + dto.items
                mutableState.value = mutableState.value.copy(
                    loadingMore = false,
                    items = items,
                    total = dto.total,
                    hasMore = dto.items.isNotEmpty() && items.size < dto.total
                )
            }.onFailure { e ->
                if (startGeneration != generation) return@onFailure
                mutableState.value = mutableState.value.copy(loadingMore = false, message = e.message ?: "加载失败")
            }
        }
    }

    private suspend fun fetchPage(page: Int) =
        douyinRepository.callEnvelope("加载失败") { DouyinVerifyLogContinuation(douyinRepository, page, null)() }
}
