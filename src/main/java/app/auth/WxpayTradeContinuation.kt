/*
 * Callable that queries one WeChat Pay trade by tradeNo through the repository's api.
 */
package app.auth

/** 查询微信订单状态。 */
class WxpayTradeContinuation(
    private val repository: WxpayRepository,
    private val tradeNo: String
) {
    suspend operator fun invoke() = repository.api.getWxpayTrade(tradeNo)
}
