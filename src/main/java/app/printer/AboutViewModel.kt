/*
 * Keeps the about screen's state in StateFlows: a version-check AboutUiState plus sign-out flags
 * and an error message. checkForUpdates calls the API in viewModelScope and folds the outcome into
 * uiState through copy. logout and deleteAccount both end by setting signedOut; deleteAccount does
 * so through SignOutTask, which also writes signingOut and signOutError directly, so the mutable
 * flows are public.
 */
package app.printer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import bo.run.doudou.timer.data.remote.api.DoudouApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * "关于" 页 ViewModel，负责版本信息管理与检查更新。
 */
class AboutViewModel(val api: DoudouApi, val authRepository: AuthRepository, val installChannel: String) : ViewModel() {

    /**
     * Starts from a fixed current version with no check run; later updates use copy, so fields not
     * named keep their values.
     */
    val uiState = MutableStateFlow(
        AboutUiState(
            currentVersionName = "1.9.31",
            checking = false,
            latestVersionName = null,
            hasUpdate = false,
            downloadUrl = null,
            error = null
        )
    )
    val uiStateFlow = uiState.asStateFlow()

    val signingOut = MutableStateFlow(false)
    val signedOut = MutableStateFlow(false)
    val signedOutFlow = signedOut.asStateFlow()
    val signOutError = MutableStateFlow<String?>(null)
    val signOutErrorFlow = signOutError.asStateFlow()

    /**
     * Signs out on this device: the saved session and the local data are cleared, then signedOut
     * turns true and the screen leaves for the login page.
     */
    fun logout() {
        viewModelScope.launch {
            // signedOut is set only after both the prefs clear and clearLocalData have returned.
            authRepository.tokenStore.getPrefs().edit().clear().apply()
            authRepository.clearLocalData()
            signedOut.value = true
        }
    }

    /**
     * Deletes the account on the server through the first commit's SignOutTask; signingOut stays
     * true until the call ends.
     */
    fun deleteAccount() {
        signingOut.value = true
        viewModelScope.launch { SignOutTask(this@AboutViewModel).run() }
    }

    fun checkForUpdates() {
        // A call made while a check is still running returns without launching another request.
        if (uiState.value.checking) return
        // Resetting error here stops an earlier failure message from showing during the new check.
        uiState.value = uiState.value.copy(checking = true, error = null)
        viewModelScope.launch {
            // “检查中”状态至少保持 600ms
            val minVisibleMs = 600L
            val start = System.currentTimeMillis()
            val result = runCatching { api.getAppVersion(installChannel) }
            val elapsed = System.currentTimeMillis() - start
            // If the request takes 250 ms, this waits another 350 ms; if it takes 800 ms, there is
            // no extra wait.
            if (elapsed < minVisibleMs) delay(minVisibleMs - elapsed)
            result.onSuccess { env ->
                val data = env.data
                // A call that returns but reports failure or carries no data goes to the error
                // branch, which uses the server message or a default when that message is blank.
                if (env.isSuccess && data != null) {
                    uiState.value = uiState.value.copy(
                        checking = false,
                        latestVersionName = data.versionName,
                        hasUpdate = data.versionCode > 93,
                        downloadUrl = data.downloadUrl
                    )
                } else {
                    uiState.value = uiState.value.copy(checking = false, error = env.message.ifBlank { "查询失败" })
                }
            }.onFailure {
                uiState.value = uiState.value.copy(checking = false, error = "检查更新失败，请检查网络")
            }
        }
    }
}
