package app.auth

import bo.run.doudou.timer.data.remote.api.DoudouApi
import bo.run.doudou.timer.data.remote.dto.ApiEnvelope
import bo.run.doudou.timer.data.remote.dto.PatternQrDto
import bo.run.doudou.timer.data.remote.dto.ReviewConfigDto
import bo.run.doudou.timer.data.remote.dto.ReviewCreditSummaryDto
import bo.run.doudou.timer.data.remote.dto.ReviewQrDto
import errors.httpErrorMessage
import retrofit2.HttpException

/**
 * Review and pattern assistant calls. A failed call throws IllegalStateException with the
 * server's message, or the given fallback.
 */
class ReviewRepository(private val api: DoudouApi) {
    suspend fun loadConfig(): ReviewConfigDto = request("加载评价配置失败") { api.getReviewConfig() }

    suspend fun saveConfig(config: ReviewConfigDto): ReviewConfigDto =
        request("保存失败") { api.updateReviewConfig(config) }

    suspend fun loadCredits(): ReviewCreditSummaryDto = request("加载点数失败") { api.getReviewCredits() }

    /** A new one-time review link beside the store's fixed one. */
    suspend fun loadQr(): ReviewQrDto = request("获取评价二维码失败") { api.getReviewQr() }

    /** A new one-time pattern link; the server charges its credits for it. */
    suspend fun refreshQr(): PatternQrDto = request("获取图案码失败") { api.getPatternQr() }

    /** Called after each finished checkout; no review prompt is tied to checkouts yet. */
    suspend fun recordCheckoutCompleted() {}

    private suspend fun <T> request(fallback: String, block: suspend () -> ApiEnvelope<T>): T {
        val envelope = try {
            block()
        } catch (e: HttpException) {
            throw IllegalStateException(httpErrorMessage(e, fallback))
        }
        return envelope.data ?: throw IllegalStateException(envelope.message.ifBlank { fallback })
    }
}
