/*
 * Holds the authorization settings screen state, seeds it from stored preferences and updates it
 * from repository calls run in viewModelScope. Status checks and mock authorization both save the
 * returned status, poi id, shop name and authorization time to the preference store before
 * publishing them. The next instance therefore starts from the last saved values. Fetching a link
 * only puts the URL into state. On failure the other fields are kept, and message takes the
 * exception text or a fixed fallback.
 */
package app.douyin.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.DouyinVoucherRepository
import app.prefs.DouyinAuthStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DouyinSettingsViewModel(
    private val douyinRepository: DouyinVoucherRepository,
    private val douyinAuthPrefs: DouyinAuthStore
) : ViewModel() {

    /**
     * Initial values are read synchronously from the preference keys. Status defaults to none, poi
     * id and shop name default to empty, and authorizedAt stays null when it is missing.
     */
    private val _state = MutableStateFlow(
        DouyinSettingsUiState(
            loading = false,
            status = douyinAuthPrefs.preferences.getString("status", "none") ?: "none",
            poiId = douyinAuthPrefs.preferences.getString("poi_id", "") ?: "",
            shopName = douyinAuthPrefs.preferences.getString("shop_name", "") ?: "",
            authorizedAt = douyinAuthPrefs.preferences.getString("authorized_at", null),
            message = null,
            authLinkUrl = null
        )
    )
    /**
     * The public state is the same flow object as _state and is typed as mutable.
     */
    val state: MutableStateFlow<DouyinSettingsUiState> = _state

    fun checkAuthStatus() {
        // Loading acts as a guard, so while a check or link fetch is pending further calls return
        // at once. It is set before the launch so the guard holds even before the coroutine
        // starts.
        if (_state.value.loading) return
        _state.value = _state.value.copy(loading = true)

        viewModelScope.launch {
            runCatching {
                douyinRepository.callEnvelope("查询授权状态失败") { douyinRepository.authStatus() }
            }.onSuccess { info ->
                douyinAuthPrefs.saveAuthorization(info.status, info.poiId, info.shopName, info.authorizedAt)
                _state.value = _state.value.copy(
                    loading = false,
                    status = info.status,
                    poiId = info.poiId,
                    shopName = info.shopName,
                    authorizedAt = info.authorizedAt
                )
            }.onFailure { e ->
                _state.value = _state.value.copy(
                    loading = false,
                    message = e.message ?: "查询授权状态失败"
                )
            }
        }
    }

    fun fetchAuthLink() {
        // This shares the loading guard with checkAuthStatus, so only one of the two runs at a
        // time.
        if (_state.value.loading) return
        _state.value = _state.value.copy(loading = true)

        viewModelScope.launch {
            runCatching {
                douyinRepository.fetchAuthLink()
            }.onSuccess { authUrl ->
                _state.value = _state.value.copy(loading = false, authLinkUrl = authUrl)
            }.onFailure { e ->
                _state.value = _state.value.copy(
                    loading = false,
                    message = e.message ?: "获取授权链接失败"
                )
            }
        }
    }

    /**
     * mock 授权：成功后把返回的授权状态写入 prefs
     */
    fun mockAuthorize() {
        // This call neither checks nor sets loading, yet both outcomes reset loading to false.
        viewModelScope.launch {
            runCatching {
                douyinRepository.callEnvelope("mock 授权失败") {
                    douyinRepository.mockAuthorize()
                }
            }.onSuccess { info ->
                    douyinAuthPrefs.saveAuthorization(info.status, info.poiId, info.shopName, info.authorizedAt)
                    _state.value = _state.value.copy(
                        loading = false,
                        status = info.status,
                        poiId = info.poiId,
                        shopName = info.shopName,
                        authorizedAt = info.authorizedAt
                    )
            }.onFailure { e ->
                    _state.value = _state.value.copy(
                        loading = false,
                        message = e.message ?: "mock 授权失败"
                    )
            }
        }
    }
}
