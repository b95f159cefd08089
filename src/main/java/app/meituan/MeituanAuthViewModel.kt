/*
 * Loads saved authorization details into screen state, then refreshes them from the repository or
 * fetches an authorization link on request. Each action returns early while loading is true, sets
 * loading, and runs in the view model scope. On success, the status query saves the result to
 * preferences before updating state. On failure, loading is cleared and the error message or a
 * fixed fallback is stored. The mock path hands the same repository, store and flow to a shared
 * helper, so its results land in the same places.
 */
package app.meituan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.MeituanVerifyRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 美团授权查询 / 授权链接。
 */
class MeituanAuthViewModel(
    private val meituanRepository: MeituanVerifyRepository,
    private val meituanAuthPrefs: app.prefs.MeituanAuthStore,
) : ViewModel() {
    /**
     * Initial values come from preferences, so a new instance shows the last saved authorization;
     * missing keys give status "none", shop id 0, an empty shop name and a null time.
     */
    val state = MutableStateFlow(
        MeituanSettingsUiState(
            loading = false,
            status = meituanAuthPrefs.prefs.getString("status", "none") ?: "none",
            elysShopId = meituanAuthPrefs.prefs.getLong("elys_shop_id", 0L),
            shopName = meituanAuthPrefs.prefs.getString("shop_name", "") ?: "",
            authorizedAt = meituanAuthPrefs.prefs.getString("authorized_at", null),
            message = null,
            authLinkUrl = null,
        ),
    )

    val uiState: StateFlow<MeituanSettingsUiState> = state.asStateFlow()

    fun queryAuthStatus() {
        if (state.value.loading) return
        state.value = state.value.copy(loading = true)
        viewModelScope.launch {
            // runCatching sends any exception from the call into onFailure, so loading is reset on
            // both outcomes instead of staying true.
            runCatching { meituanRepository.request("查询授权状态失败") { meituanRepository.fetchAuthStatus(true) } }
                .onSuccess { dto ->
                    meituanAuthPrefs.saveAuthorization(
                        status = dto.status,
                        elysShopId = dto.elysShopId,
                        shopName = dto.shopName,
                        authorizedAt = dto.authorizedAt,
                    )
                    state.value = state.value.copy(
                        loading = false,
                        status = dto.status,
                        elysShopId = dto.elysShopId,
                        shopName = dto.shopName,
                        authorizedAt = dto.authorizedAt,
                    )
                }
                .onFailure { throwable ->
                    state.value = state.value.copy(
                        loading = false,
                        message = throwable.message ?: "查询授权状态失败",
                    )
                }
        }
    }

    /** mock 授权（调试入口）：调用方先置 loading，结果写入 prefs 与 state。 */
    suspend fun mockAuthorize() = mockAuthorizeJob(meituanRepository, meituanAuthPrefs, state)

    fun fetchAuthLink() {
        if (state.value.loading) return
        state.value = state.value.copy(loading = true)
        viewModelScope.launch {
            // Unlike the status query, the link is kept only in state and nothing is written to
            // preferences.
            runCatching { meituanRepository.fetchAuthUrl() }
                .onSuccess { url ->
                    state.value = state.value.copy(loading = false, authLinkUrl = url)
                }
                .onFailure { throwable ->
                    state.value = state.value.copy(
                        loading = false,
                        message = throwable.message ?: "获取授权链接失败",
                    )
                }
        }
    }
}
