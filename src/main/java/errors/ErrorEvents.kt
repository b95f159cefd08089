package errors

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Error texts for the main window to show (CollectErrorCoroutine). */
object ErrorEvents {
    private val mutableMessages = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val messages: SharedFlow<String> = mutableMessages

    fun publish(message: String) {
        mutableMessages.tryEmit(message)
    }
}
