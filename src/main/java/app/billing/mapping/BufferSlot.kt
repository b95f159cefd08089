package app.billing.mapping

import kotlinx.coroutines.DisposableHandle
import kotlin.coroutines.Continuation

/** DisposableHandle - Removes buffered item upon disposal */
internal class BufferSlot(
    private val owner: ErrorChannel,    // The channel which buffers values
    private val index: Long,            // Position of this slot in the owner's buffer
    @JvmField val value: Any?,          // The buffered value
    @JvmField val continuation: Continuation<*>? // The suspended continuation
) : DisposableHandle {
    override fun dispose() {
        // Locks the owner so headIndex and the buffer are read together.
        synchronized(owner) {
            // An index below head is already consumed, so there is nothing to remove.
            if (index < owner.headIndex) return
            val buffer = owner.internalBuffer!!
            val mask = (buffer.size - 1).toLong()
            // Acts as a modulo only for power-of-two sizes; size 8 and index 13 give 5.
            val ringIndex = index.toInt() and mask.toInt()
            // Clears the slot only if it still holds this handle.
            if (buffer[ringIndex] == this) {
                setBufferAt(buffer, index, EMPTY)
                owner.trim()
            }
        }
    }
}
