/*
 * Invoking it fetches the Douyin authorization link through the repository's api.
 */
package app.auth

class DouyinAuthLinkCoroutine(
    private val repository: DouyinVoucherRepository
) {
    suspend operator fun invoke() = repository.api.getDouyinAuthLink()
}
