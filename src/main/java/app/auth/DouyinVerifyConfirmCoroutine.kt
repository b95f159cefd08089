/*
 * Sends a Douyin verify confirmation through the repository's api, built from the code, ids,
 * timestamp and ticket given to the constructor.
 */
package app.auth

import bo.run.doudou.timer.data.remote.dto.DouyinVerifyConfirmRequest

class DouyinVerifyConfirmCoroutine(
    private val repository: DouyinVoucherRepository,
    private val verifyCode: String,
    private val ids: ArrayList<Long>,
    private val timestamp: Long,
    private val ticket: String
) {

    /**
     * All fields are fixed at construction, so every invocation sends the same request.
     */
    suspend operator fun invoke() = repository.api.confirmDouyinVerify(
        DouyinVerifyConfirmRequest(
            verifyCode = verifyCode,
            ids = ids,
            timestamp = timestamp,
            ticket = ticket,
        )
    )
}
