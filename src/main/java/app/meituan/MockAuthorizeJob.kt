/*
 * Runs the mock authorization call and applies its result exactly as the status query does: on
 * success it saves the returned authorization to preferences and copies it into the flow, on
 * failure it stores the error message or a fixed fallback, and both paths clear loading.
 */
package app.meituan

import app.auth.MeituanVerifyRepository
import kotlinx.coroutines.flow.MutableStateFlow

internal suspend fun mockAuthorizeJob(
    meituanRepository: MeituanVerifyRepository,
    meituanAuthPrefs: app.prefs.MeituanAuthStore,
    state: MutableStateFlow<MeituanSettingsUiState>,
) {
    runCatching { meituanRepository.request("mock 授权失败") { meituanRepository.postAuthMock() } }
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
                message = throwable.message ?: "mock 授权失败",
            )
        }
}
