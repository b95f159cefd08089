package app.payment

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The error code WeChat returns after the auto-renewal signing page (-2 cancelled); null while
 * none has arrived.
 */
object SignResult {
    val state = MutableStateFlow<Int?>(null)
}
