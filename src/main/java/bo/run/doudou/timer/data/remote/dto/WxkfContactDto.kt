package bo.run.doudou.timer.data.remote.dto

/** 企业微信客服联系入口 */
data class WxkfContactDto(
    val url: String
)
