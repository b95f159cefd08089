/*
 * Wraps DoudouApi calls for Meituan authorization and coupon verification. Most envelope responses
 * go through request, which returns the envelope's data or throws IllegalStateException with the
 * server's message or a fallback. The status, log and mock calls return the API result without
 * unwrapping. confirmVerify uses VerifyException instead, whose completed flag separates failure
 * kinds.
 */
package app.auth

import bo.run.doudou.timer.data.remote.api.DoudouApi
import bo.run.doudou.timer.data.remote.dto.ApiEnvelope
import bo.run.doudou.timer.data.remote.dto.MeituanVerifyConfirmDto
import bo.run.doudou.timer.data.remote.dto.MeituanVerifyConfirmRequest
import bo.run.doudou.timer.data.remote.dto.MeituanVerifyPrepareDto
import bo.run.doudou.timer.data.remote.dto.MeituanVerifyPrepareRequest
import java.io.IOException
import retrofit2.HttpException
import errors.httpErrorMessage

/** Meituan authorization and verification calls against the Doudou API. */
class MeituanVerifyRepository(private val api: DoudouApi) {
    suspend fun fetchAuthUrl(): String {
        val data = request(message = "获取授权链接失败") { api.getMeituanAuthLink() }
        return data.url
    }

    /**
     * A forced check sends 1 as the query value; otherwise null is passed.
     */
    suspend fun fetchAuthStatus(force: Boolean) =
        api.getMeituanAuthStatus(if (force) 1 else null)

    /**
     * Page size is fixed at 20 records.
     */
    suspend fun fetchVerifyLog(page: Int, handleStatus: String?) =
        api.getMeituanVerifyLog(page, 20, handleStatus)

    suspend fun prepareVerify(code: String, ticket: String): MeituanVerifyPrepareDto {
        val data = request(message = "验券失败") { api.prepareMeituanVerify(MeituanVerifyPrepareRequest(code, ticket)) }
        // A non-null envelope is still rejected when code or ticketInfo is blank.
        if (data.code.isBlank() || data.ticketInfo.isBlank()) {
            error("未查询到可核销的美团团购券，请重新验券")
        }
        return data
    }

    suspend fun postAuthMock() = api.postMeituanAuthMock()

    suspend fun confirmVerify(
        code: String,
        ticketInfo: String,
        quantity: Int,
        payAmountCents: Long,
        extCode: String,
    ): MeituanVerifyConfirmDto {
        val envelope = try {
            api.confirmMeituanVerify(
                MeituanVerifyConfirmRequest(
                    code = code,
                    ticketInfo = ticketInfo,
                    num = quantity,
                    amountCents = payAmountCents,
                    orderId = extCode,
                ),
            )
        } catch (e: HttpException) {
            // Only HTTP 409 yields completed = false; any other status, such as 500, yields true.
            throw VerifyException(
                message = httpErrorMessage(e, "核销失败"),
                completed = e.code() != 409,
            )
        } catch (e: IOException) {
            // A network failure leaves the outcome unknown, so completed is false.
            throw VerifyException(
                message = "请先在美团侧核实该券是否已核销，确认未核销再重试",
                completed = false,
            )
        }
        val data = envelope.data ?: throw VerifyException(
            message = envelope.message.ifBlank { "核销失败" },
            completed = true,
        )
        // A response with success false, or with an empty results list, throws with completed =
        // true.
        if (!data.success || data.results.isEmpty()) {
            throw VerifyException(
                message = envelope.message.ifBlank { "核销未返回有效凭证" },
                completed = true,
            )
        }
        return data
    }

    suspend fun <T> request(
        message: String,
        block: suspend () -> ApiEnvelope<T>,
    ): T {
        // Only HttpException is converted here; any other exception from block propagates
        // unchanged.
        val envelope = try {
            block()
        } catch (e: HttpException) {
            error(httpErrorMessage(e, message))
        }
        // Prefer the server's message when the envelope carries no data
        return envelope.data ?: error(envelope.message.ifBlank { message })
    }
}
