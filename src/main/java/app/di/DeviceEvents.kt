package app.di

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Counts of this store's devices removed on the server, for the main window's "device deleted" notice. */
class DeviceEvents {
    private val mutableCounts = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    val countEvents: SharedFlow<Int> = mutableCounts
}
