/*
 * Wraps credit-related api calls and unwraps each response's data. Missing data throws
 * IllegalStateException with the server message, or with a fixed fallback when that message is
 * blank. The balance call returns 0 instead of throwing.
 */
package app.auth

import bo.run.doudou.timer.data.remote.api.DoudouApi
import bo.run.doudou.timer.data.remote.dto.CreditOrderStatusDto
import bo.run.doudou.timer.data.remote.dto.CreditPrepayDto
import bo.run.doudou.timer.data.remote.dto.CreditPrepayRequest
import bo.run.doudou.timer.data.remote.dto.CreditProductsDto
import retrofit2.HttpException
import errors.httpErrorMessage

class CreditRepository(
    private val api: DoudouApi,
) {
    suspend fun getReviewCreditBalance(): Int {
        val response = api.getReviewCredits()
        // A null data and a null balance both read as a zero balance.
        return response.data?.balance ?: 0
    }

    suspend fun getCreditProducts(): CreditProductsDto {
        val response = api.getCreditProducts()
        return response.data ?: throw IllegalStateException(response.message.ifBlank { "读取积分档位失败" })
    }

    suspend fun createCreditPrepay(productId: String): CreditPrepayDto {
        val response = try {
            api.prepayCreditWxpay(CreditPrepayRequest(productId = productId))
        } catch (error: HttpException) {
            throw IllegalStateException(httpErrorMessage(error, "发起支付失败"))
        }
        return response.data ?: throw IllegalStateException(response.message.ifBlank { "发起支付失败" })
    }

    suspend fun getCreditOrderStatus(orderId: String): CreditOrderStatusDto {
        val response = api.getCreditWxpayOrder(orderId)
        return response.data ?: throw IllegalStateException(response.message.ifBlank { "查询订单失败" })
    }
}
