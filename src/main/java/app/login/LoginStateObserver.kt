/*
 * Renders each UI state from the view model, collecting only while the view lifecycle is at least
 * started and restarting after each stop.
 */
package app.login

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import bo.run.doudou.timer.ui.login.LoginFragment

/** 在视图生命周期内收集登录界面状态并渲染。 */
internal suspend fun LoginFragment.observeLoginState() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.uiState.collect {
            renderStatus(it)
        }
    }
}
