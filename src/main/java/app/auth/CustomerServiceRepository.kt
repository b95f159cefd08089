/*
 * Requests a customer-service contact link from the api and returns its url. Every failure
 * surfaces as IllegalStateException, so callers need only one catch.
 */
package app.auth

import bo.run.doudou.timer.data.remote.api.DoudouApi
import bo.run.doudou.timer.data.remote.dto.WxkfContactRequest
import errors.httpErrorMessage
import retrofit2.HttpException

class CustomerServiceRepository(
    private val api: DoudouApi
) {
    suspend fun fetchCustomerServiceUrl(
        type: String,
        openid: String,
        kfId: String
    ): String {
        // An HTTP error is rethrown with the text from httpErrorMessage, using the fixed fallback
        // message.
        val response = try {
            api.createWxkfContact(WxkfContactRequest(type, openid, kfId))
        } catch (http: HttpException) {
            throw IllegalStateException(httpErrorMessage(http, "获取客服链接失败"))
        }
        // A missing data object or url fails with the server message, or with the fallback when
        // that message is null or blank.
        return response.data?.url
            ?: throw IllegalStateException(response.message.takeUnless { it.isNullOrBlank() } ?: "获取客服链接失败")
    }
}
