/*
 * Handles taps on the login screen in the way chosen by the mode given at construction: a popup of
 * saved accounts, a code request, or a login submit. The code request and the login submit run
 * only if the fragment's privacy check returns true, and modes 0 and 1 do nothing when the binding
 * is null.
 */
package app.login

import bo.run.doudou.timer.ui.login.LoginFragment

/**
 * 登录界面点击监听器。
 *
 * mode 0：弹出最近登录账号历史菜单，选中后填入账号输入框；
 * mode 1：确认隐私后用账号输入框里的手机号请求验证码；
 * 其他：确认隐私后提交登录。
 */
internal class LoginClickListener(
    private val fragment: LoginFragment,
    private val mode: Int,
) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        when (mode) {
            0 -> {
                // 账号历史选择
                val binding = fragment.binding ?: return
                // History is stored as one comma-joined string; blank pieces are dropped, so a
                // missing or empty preference shows no menu.
                val history = fragment.prefs.getString("phone_history", null)?.split(",")?.filter { it.isNotBlank() }.orEmpty()
                if (history.isEmpty()) return
                val menu = android.widget.PopupMenu(fragment.requireContext(), binding.backButton)
                // Each item's id is its list index, which the click handler uses to look the
                // account back up.
                history.forEachIndexed { index, account ->
                    menu.menu.add(android.view.Menu.NONE, index, index, account)
                }
                menu.setOnMenuItemClickListener { item ->
                    binding.usernameInput.setText(history[item.itemId])
                    binding.usernameInput.setSelection(binding.usernameInput.text?.length ?: 0)
                    true
                }
                menu.show()
            }
            1 -> {
                val binding = fragment.binding ?: return
                if (fragment.confirmPrivacy(LoginTarget.SEND_CODE)) fragment.viewModel.sendOtp(binding.usernameInput.text?.toString().orEmpty())
            }
            else -> {
                if (fragment.confirmPrivacy(LoginTarget.LOGIN)) fragment.submitLogin()
            }
        }
    }
}
