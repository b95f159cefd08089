package app.payment

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The error code of the last WeChat Pay result (0 paid, -2 cancelled, other codes failed); null
 * while none has arrived. Waiters clear it before a payment and read the first non-null value.
 */
object PayResult {
    val state = MutableStateFlow<Int?>(null)

    fun post(code: Int) {
        state.value = code
    }
}
