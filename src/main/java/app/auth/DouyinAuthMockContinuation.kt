/*
 * Callable that posts the Douyin auth mock request through the repository's api.
 */
package app.auth

/** 调用抖音授权 mock 接口。 */
class DouyinAuthMockContinuation(
    private val repository: DouyinVoucherRepository
) {
    suspend operator fun invoke() = repository.api.postDouyinAuthMock()
}
