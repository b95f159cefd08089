package app.auth

import bo.run.doudou.timer.data.remote.api.DoudouApi
import bo.run.doudou.timer.data.remote.dto.MeituanVerifyPrepareRequest

/** Meituan authorization and verification calls against the Doudou API. */
class MeituanVerifyRepository(private val api: DoudouApi) {
    suspend fun fetchAuthUrl() = api.getMeituanAuthLink()

    /**
     * Only a forced check sends 1; otherwise null is passed.
     */
    suspend fun fetchAuthStatus(force: Boolean) =
        api.getMeituanAuthStatus(if (force) 1 else null)

    /**
     * Page size is fixed at 20 entries per request.
     */
    suspend fun fetchVerifyLog(page: Int, handleStatus: String) =
        api.getMeituanVerifyLog(page, 20, handleStatus)

    suspend fun prepareVerify(phoneNumber: String, verifyCode: String) = api.prepareMeituanVerify(
        MeituanVerifyPrepareRequest(
            phoneNumber,
            verifyCode,
        ),
    )

    suspend fun postAuthMock() = api.postMeituanAuthMock()
}
