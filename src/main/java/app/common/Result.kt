/*
 * A serializable wrapper in which a Failure value marks an error and any other value, null
 * included, marks success.
 */
package app.common

import java.io.Serializable

data class Result internal constructor(val value: Any?) : Serializable {

    companion object {
        /**
         * Returns the wrapped exception only when value is a Failure, and null otherwise.
         */
        @PublishedApi
        @JvmStatic
        internal fun exceptionOrNull(value: Any?): Throwable? =
            (value as? Failure)?.exception
    }

    override fun equals(other: Any?): Boolean = other is Result && value == other.value

    override fun hashCode(): Int = value?.hashCode() ?: 0

    override fun toString(): String = when (value) {
        is Failure -> value.toString()
        else -> "Success($value)"
    }
}
