/*
 * A lazy value computed once under a lock, with the ActivityOwner object marking "not yet
 * computed". A read first checks the volatile field without locking, then checks again inside
 * synchronized(this), so only one thread runs the initializer, which is dropped afterwards.
 */
package app.common

import java.io.Serializable

class SynchronizedLazy(private var initializer: (()->Any?)?)
    : Lazy<Any?>, Serializable {

    @Volatile
    private var cachedValue: Any? = ActivityOwner
    private val lock = this

    override val value: Any?
        get() {
            val _v1 = cachedValue
            if (_v1 !== ActivityOwner) {
                return _v1
            }

            return synchronized(lock) {
                val _v2 = cachedValue
                if (_v2 !== ActivityOwner) {
                    _v2
                } else {
                    // If the initializer throws, nothing is stored and the initializer is kept, so
                    // the next read tries again.
                    val typedValue = initializer!!()
                    cachedValue = typedValue
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = cachedValue !== ActivityOwner

    override fun toString(): String = if (cachedValue !== ActivityOwner) value.toString() else "Lazy value not initialized yet."
}
