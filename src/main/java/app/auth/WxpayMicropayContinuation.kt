/*
 * Callable that posts a scanned auth code and amount as a WxpayMicropayRequest to the WeChat Pay
 * micropay endpoint. outTradeNo may be null.
 */
package app.auth

import bo.run.doudou.timer.data.remote.dto.WxpayMicropayRequest

/** 微信被扫支付（商家扫码收款）。 */
class WxpayMicropayContinuation(
    private val repository: WxpayRepository,
    private val outTradeNo: String?,
    private val amount: Long,
    private val authCode: String
) {
    suspend operator fun invoke() = repository.api.postWxpayMicropay(
        WxpayMicropayRequest(outTradeNo, amount, authCode)
    )
}
