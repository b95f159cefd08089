package bo.run.doudou.timer.data.remote.dto

/**
 * 生成/获取 wxkf 客服链接的请求体。
 */
data class WxkfContactRequest(
    val platform: String,
    val appVersion: String,
    /** 来源标识 */
    val from: String,
)
