package app.login

/**
 * 登录界面 UI 状态。
 *
 * 加载 / 发送中 / 倒计时 / 反馈信息 / 错误提示 / 成功标志。
 */
data class LoginUiState(
    val loading: Boolean,
    val sendingCode: Boolean,
    val resendCountdown: Int,
    /** true 表示当前短信走的是 mock 渠道（界面应提示验证码 123456）。 */
    val showMockHint: Boolean,
    val info: String?,
    val error: String?,
    val success: Boolean,
)
