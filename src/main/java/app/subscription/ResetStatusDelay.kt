/*
 * After 400 ms, posts -3 to whichever payment or sign result is still null, so waiters resume.
 */
package app.subscription

import app.payment.PayResult
import app.payment.SignResult
import kotlinx.coroutines.delay

/** 等待 400ms，结果仍未回达时以 -3 兜底。 */
internal suspend fun resetStatusDelay(): Unit {
        delay(400)
        if (PayResult.state.value == null) PayResult.post(-3)
        if (SignResult.state.value == null) SignResult.state.value = -3
    }
