/*
 * Holds the verify log state and the last loaded page number, which loadFirstPage and loadPage
 * read and update; the screen sees the state read-only through uiState.
 */
package app.meituan

import androidx.lifecycle.ViewModel
import app.auth.MeituanVerifyRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class VerifyLogViewModel(internal val meituanRepository: MeituanVerifyRepository) : ViewModel() {
    internal val mutableState = MutableStateFlow(
        MeituanVerifyLogUiState(
            items = emptyList(),
            total = 0L,
            loadingInitial = false,
            loadingMore = false,
            hasMore = true,
            message = null
        )
    )
    val uiState: StateFlow<MeituanVerifyLogUiState> = mutableState.asStateFlow()

    /**
     * Zero until a page loads; it is set to the fetched page only on success.
     */
    internal var page = 0
}
