/*
 * Callable that wraps a scanned auth code, amount and optional outTradeNo in a
 * WxpayMicropayRequest and posts it to the api's Alipay micropay endpoint.
 */
package app.auth

import bo.run.doudou.timer.data.remote.dto.WxpayMicropayRequest

/** 支付宝被扫支付(商家扫码收款)，请求体复用 WxpayMicropayRequest。 */
class AlipayMicropayContinuation(
    private val repository: PaymentRepository,
    private val outTradeNo: String?,
    private val amount: Long,
    private val authCode: String
) {
    suspend operator fun invoke() = repository.api.postAlipayMicropay(
        WxpayMicropayRequest(outTradeNo, amount, authCode)
    )
}
