package app.wechat

import kotlinx.coroutines.flow.MutableStateFlow

/** The error code of the last WeChat sign-up answer (mini program or business web page), for the screen that waits for it. */
object WeChatAuthResult {
    val result = MutableStateFlow<Int?>(null)
}
