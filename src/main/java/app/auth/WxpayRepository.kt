/*
 * Wraps the WeChat Pay merchant and trade endpoints of DoudouApi, either unwrapping each
 * ApiEnvelope or throwing. getMerchantStatus goes through callEnvelope. reverseWxpay handles its
 * HTTP errors itself so that a 409 can raise a separate exception type.
 */
package app.auth

import errors.httpErrorMessage
import bo.run.doudou.timer.data.remote.api.DoudouApi
import bo.run.doudou.timer.data.remote.dto.ApiEnvelope
import bo.run.doudou.timer.data.remote.dto.WxpayMerchantDto
import bo.run.doudou.timer.data.remote.dto.WxpayTradeDto
import retrofit2.HttpException

/**
 * 微信支付 ApiClient 部分。
 * 调接口拿 envelope，统一处理 HTTP 错误/空 data：失败抛 IllegalStateException(message 或 fallback)。
 */
class WxpayRepository(val api: DoudouApi) {
    suspend fun <T> callEnvelope(fallback: String, block: suspend () -> ApiEnvelope<T>): T {
        val envelope = try {
            block()
        } catch (e: HttpException) {
            throw IllegalStateException(httpErrorMessage(e, fallback))
        }
        return envelope.data ?: throw IllegalStateException(envelope.message.ifBlank { fallback })
    }

    /** 门店绑定的微信商户状态（MainActivity 在 onResume 时刷新）。 */
    suspend fun getMerchantStatus(): WxpayMerchantDto = callEnvelope("获取微信商户状态失败") { api.getWxpayMerchant() }

    /** 撤销微信收款：HTTP 409 表示该笔收款已支付成功 → 抛 TableNotFoundException；
     * 其它失败抛 IllegalStateException；成功返回流水 dto。 */
    suspend fun reverseWxpay(tradeNo: String): WxpayTradeDto {
        val envelope = try {
            api.reverseWxpayTrade(tradeNo)
        } catch (e: HttpException) {
            // A 409 becomes TableNotFoundException, so callers can tell an already-paid trade
            // apart from other failures, which stay IllegalStateException.
            if (e.code() == 409) {
                throw TableNotFoundException(httpErrorMessage(e, "该笔收款已支付成功"))
            }
            throw IllegalStateException(httpErrorMessage(e, "撤销失败"))
        }
        // Follows the same null-data rule as callEnvelope, with "撤销失败" as the fallback message.
        return envelope.data ?: throw IllegalStateException(envelope.message.ifBlank { "撤销失败" })
    }
}
