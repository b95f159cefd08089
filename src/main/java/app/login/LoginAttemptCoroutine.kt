/*
 * Performs the login request; on success it also records a tracking event and starts a sync, then
 * writes the outcome into the shared state, clearing loading in both branches.
 */
package app.login

import kotlinx.coroutines.flow.update

/** 登录业务协程体。 */
internal suspend fun LoginViewModel.attemptLogin(account: String, password: String) {
    val loginResult = authRepository.login(account, password)
    if (loginResult.isSuccess) {
        val loginUi = loginResult.getOrThrow()
        tracker.track(
            mapOf("isNewUser" to loginUi.isNewlyRegistered),
            "login_success",
        )
        syncManager.launchSync()
    }
    state.update {
        if (loginResult.isSuccess) {
            it.copy(
                loading = false,
                success = true,
                info = if (loginResult.getOrThrow().isNewlyRegistered) "已为您创建默认店铺" else null,
            )
        } else {
            // A failure whose exception has a null message falls back to a fixed default text.
            it.copy(loading = false, error = loginResult.exceptionOrNull()?.message ?: "登录失败")
        }
    }
}
