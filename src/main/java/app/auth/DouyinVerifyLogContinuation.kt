/*
 * Callable that fetches one page of Douyin verify logs, optionally filtered by keyword. Every
 * request uses a fixed page size of 20.
 */
package app.auth

/** 分页查询抖音核销日志。 */
class DouyinVerifyLogContinuation(
    private val repository: DouyinVoucherRepository,
    private val page: Int,
    private val keyword: String?
) {
    suspend operator fun invoke() = repository.api.getDouyinVerifyLog(page, PAGE_SIZE, keyword)
    private companion object {
        const val PAGE_SIZE = 20
    }
}
