/*
 * Wraps the Douyin group-buy voucher endpoints of DoudouApi so that each call returns its
 * unwrapped payload or throws IllegalStateException with a message for the user. Every request
 * goes through callEnvelope. verifyPrepare also checks the payload, because the verifyToken and
 * encrypted codes it returns are what confirm later sends back.
 */
package app.auth

import errors.httpErrorMessage
import bo.run.doudou.timer.data.remote.api.DoudouApi
import bo.run.doudou.timer.data.remote.dto.ApiEnvelope
import bo.run.doudou.timer.data.remote.dto.DouyinVerifyConfirmRequest
import bo.run.doudou.timer.data.remote.dto.DouyinVerifyPrepareDto
import bo.run.doudou.timer.data.remote.dto.DouyinVerifyPrepareRequest
import retrofit2.HttpException

/** 抖音闭环 ApiClient 部分 */
class DouyinVoucherRepository(val api: DoudouApi) {

    /** 获取抖音授权链接 url。失败抛 IllegalStateException(msg)。 */
    suspend fun fetchAuthLink(): String = callEnvelope("获取授权链接失败") {
        api.getDouyinAuthLink()
    }.url

    /**
     * Builds a DouyinAuthStatusCoroutine around this repository and invokes it at once, so the
     * return type is whatever that invoke yields.
     */
    suspend fun authStatus() = DouyinAuthStatusCoroutine(this)()

    suspend fun mockAuthorize() = DouyinAuthMockContinuation(this)()

    /** 团购验券：返回 verifyToken 与带加密券码的券列表。失败抛 IllegalStateException(msg)。 */
    suspend fun verifyPrepare(code: String?, phone: String?): DouyinVerifyPrepareDto {
        val data = callEnvelope("验券失败") {
            // The scanned QR text goes into scannedText, and the phone argument goes into the
            // request's code field.
            api.prepareDouyinVerify(DouyinVerifyPrepareRequest(scannedText = code, code = phone))
        }
        // A blank token or an empty certificate list means nothing can be redeemed, so this throws
        // an error instead of returning an empty result.
        if (data.verifyToken.isBlank() || data.certificates.isEmpty()) {
            throw IllegalStateException("未查询到可核销的抖音团购券，请刷新二维码后重试")
        }
        // One blank encryptedCode fails the whole result, because confirm needs the code of each
        // selected certificate.
        if (data.certificates.any { it.encryptedCode.isBlank() }) {
            throw IllegalStateException("验券结果缺少加密券码，请刷新二维码后重试")
        }
        return data
    }

    /** 确认核销所选券；订单号随请求记入核销记录。失败抛 IllegalStateException(msg)。 */
    suspend fun confirm(verifyToken: String, encryptedCodes: List<String>, amountCents: Long, orderId: String) =
        callEnvelope("核销失败") {
            api.confirmDouyinVerify(DouyinVerifyConfirmRequest(verifyToken, encryptedCodes, amountCents, orderId))
        }

    /**
     * 调接口拿 envelope，统一处理 HTTP 错误/空 data：失败抛 IllegalStateException(message 或 fallback)。
     */
    suspend fun <T> callEnvelope(fallback: String, block: suspend () -> ApiEnvelope<T>): T {
        val envelope = try {
            block()
        } catch (e: HttpException) {
            throw IllegalStateException(httpErrorMessage(e, fallback))
        }
        // A non-blank envelope message wins over the fallback. For example, null data with a blank
        // message in verifyPrepare throws "验券失败".
        return envelope.data ?: throw IllegalStateException(envelope.message.ifBlank { fallback })
    }
}
