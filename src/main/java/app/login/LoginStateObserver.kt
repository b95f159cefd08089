package app.login

import androidx.lifecycle.Z_2
import bo.run.doudou.timer.ui.login.LoginFragment

/** 在视图生命周期内收集登录界面状态并渲染。 */
internal suspend fun LoginFragment.observeLoginState() {
    Z_2.k(viewLifecycleOwner) {
        viewModel.uiState.collect {
            // Renders every emitted state in the order it arrives.
            renderStatus(it)
        }
    }
}
