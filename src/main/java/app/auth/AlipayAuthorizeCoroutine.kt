/*
 * Invoking it requests an Alipay authorize URL through the repository's api.
 */
package app.auth

class AlipayAuthorizeCoroutine(
    private val repository: PaymentRepository
) {

    suspend operator fun invoke() = repository.api.postAlipayAuthorizeUrl()
}
