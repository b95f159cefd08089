/*
 * Callable that wraps a code and phone number in DouyinVerifyPrepareRequest and sends it to the
 * api's prepareDouyinVerify endpoint.
 */
package app.auth

import bo.run.doudou.timer.data.remote.dto.DouyinVerifyPrepareRequest

/** 抖音核销预校验。 */
class DouyinVerifyPrepareContinuation(
    private val repository: DouyinVoucherRepository,
    private val code: String,
    private val phone: String
) {
    suspend operator fun invoke() = repository.api.prepareDouyinVerify(
        DouyinVerifyPrepareRequest(code, phone)
    )
}
