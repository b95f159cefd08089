/*
 * Turns payment api responses into their data payloads. Most calls go through requestData, which
 * runs a suspending block that returns an ApiEnvelope, converts HttpException into
 * IllegalStateException, and fails when data is null. callEnvelope exposes that same path to other
 * callers, and the continuation classes reach the api through the public api field. reverseTrade
 * does its own error handling so that an HTTP 409 can be told apart from other failures.
 */
package app.auth

import bo.run.doudou.timer.data.remote.api.DoudouApi
import bo.run.doudou.timer.data.remote.dto.AlipayAuthorizeUrlDto
import bo.run.doudou.timer.data.remote.dto.AlipayMerchantDto
import bo.run.doudou.timer.data.remote.dto.ApiEnvelope
import bo.run.doudou.timer.data.remote.dto.WxpayTradeDto
import errors.httpErrorMessage
import retrofit2.HttpException

class PaymentRepository(
    val api: DoudouApi
) {
    /** 获取商户的支付宝授权链接。 */
    suspend fun fetchAlipayAuthorizeUrl(): String {
        val dto: AlipayAuthorizeUrlDto = requestData("获取商户授权链接失败") {
            api.postAlipayAuthorizeUrl()
        }
        val url = dto.authorizeUrl
        // A response that has data but a null or blank authorizeUrl still fails, with the same
        // message.
        if (url.isNullOrBlank()) throw IllegalStateException("获取商户授权链接失败")
        return url
    }

    /** Same as requestData, for callers outside the repository. */
    suspend fun <T : Any> callEnvelope(failMessage: String, block: suspend () -> ApiEnvelope<T>): T =
        requestData(failMessage, block)

    /** 查询支付宝商户的开通状态。 */
    suspend fun fetchAlipayMerchantStatus(): AlipayMerchantDto =
        requestData("查询开通状态失败") { AlipayMerchantContinuation(this)() }

    // 取出响应中的 data；HTTP 错误或 data 为空时以 message 抛出。
    /** 门店绑定的支付宝商户状态（MainActivity 在 onResume 时刷新）。 */
    suspend fun getMerchantStatus(): AlipayMerchantDto = requestData("获取支付宝商户状态失败") { api.getAlipayMerchant() }

    /**
     * The error text uses the server message if it is non-blank, otherwise the caller's message.
     * For example, null data with message "" throws the caller's text.
     */
    suspend fun <T : Any> requestData(message: String, block: suspend () -> ApiEnvelope<T>): T {
        val response = try {
            block()
        } catch (http: HttpException) {
            throw IllegalStateException(httpErrorMessage(http, message))
        }
        return response.data ?: throw IllegalStateException(
            response.message.takeUnless { it.isNullOrBlank() } ?: message
        )
    }

    // 撤销支付宝交易；HTTP 409 表示该笔收款已支付成功。
    suspend fun reverseTrade(outTradeNo: String): WxpayTradeDto {
        val res = try {
            api.reverseAlipayTrade(outTradeNo)
        } catch (e: HttpException) {
            // 409 is checked before the generic case and thrown as TableNotFoundException, so
            // callers can tell an already-paid trade from other errors.
            if (e.code() == 409) {
                throw TableNotFoundException(httpErrorMessage(e, "该笔收款已支付成功"))
            }
            throw IllegalStateException(httpErrorMessage(e, "撤销失败"))
        }
        return res.data ?: throw IllegalStateException(
            res.message.takeUnless { it.isNullOrBlank() } ?: "撤销失败"
        )
    }
}
