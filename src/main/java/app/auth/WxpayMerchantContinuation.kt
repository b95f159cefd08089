/*
 * Callable that fetches the WeChat Pay merchant through a WxpayRepository's api.
 */
package app.auth

/** 查询微信商户。 */
class WxpayMerchantContinuation(private val repository: WxpayRepository) {
    suspend operator fun invoke() = repository.api.getWxpayMerchant()
}
