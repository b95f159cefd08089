package bo.run.doudou.timer.data.remote.dto

/**
 * 微信付款码支付请求体。
 * [authCode] 微信付款码。
 */
data class WxpayMicropayRequest(
    val orderId: String?,
    val amountCents: Long,
    val authCode: String,
)
