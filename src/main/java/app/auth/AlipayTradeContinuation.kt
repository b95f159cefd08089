/*
 * Callable that queries one Alipay trade by outTradeNo through the repository's api.
 */
package app.auth

/** 查询支付宝订单状态。 */
class AlipayTradeContinuation(
    private val repository: PaymentRepository,
    private val outTradeNo: String
) {
    suspend operator fun invoke() = repository.api.getAlipayTrade(outTradeNo)
}
