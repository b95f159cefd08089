package bo.run.doudou.timer.data.remote.dto

/**
 * 微信支付商户信息：
 * - `status`: 商户状态，默认 none
 * - `subMchId`: 子商户号
 * - `merchantName`: 主体名称
 */
data class WxpayMerchantDto(
    val status: String = "none",
    val subMchId: String = "",
    val merchantName: String = "",
)
