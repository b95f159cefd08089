/*
 * Invoking it fetches the current Douyin authorization status through the repository's api.
 */
package app.auth

class DouyinAuthStatusCoroutine(
    private val repository: DouyinVoucherRepository
) {

    suspend operator fun invoke() = repository.api.getDouyinAuthStatus()
}
