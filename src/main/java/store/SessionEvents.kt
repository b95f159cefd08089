package store

import app.store.AccessSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Session refusals seen by AuthInterceptor, for the screen that asks the user to sign in again. */
object SessionEvents {
    private val mutableEvents = MutableSharedFlow<AccessSource>(extraBufferCapacity = 1)
    val events: SharedFlow<AccessSource> = mutableEvents

    fun publish(source: AccessSource) {
        mutableEvents.tryEmit(source)
    }
}
