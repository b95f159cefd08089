/*
 * A lazy value computed on first read with no locking or volatile field, using ActivityOwner to
 * mark "not yet computed".
 */
package app.common

import java.io.Serializable

class UnsafeLazy(private var initializer: (()->Any?)?)
    : Lazy<Any?>, Serializable {

    private var cachedValue: Any? = ActivityOwner

    override val value: Any?
        get() {
            if (cachedValue === ActivityOwner) {
                // A throwing initializer leaves both the marker and the initializer in place, so a
                // later read tries again.
                cachedValue = initializer!!()
                initializer = null
            }
            return cachedValue
        }

    override fun isInitialized(): Boolean = cachedValue !== ActivityOwner

    override fun toString(): String = if (cachedValue !== ActivityOwner) value.toString() else "Lazy value not initialized yet."

}
