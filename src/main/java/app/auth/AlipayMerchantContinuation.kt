/*
 * Callable wrapper that fetches the Alipay merchant through the repository's api.
 */
package app.auth

/** 查询支付宝商户。 */
class AlipayMerchantContinuation(private val repository: PaymentRepository) {
    suspend operator fun invoke() = repository.api.getAlipayMerchant()
}
