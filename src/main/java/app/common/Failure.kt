/*
 * Wraps a thrown exception as a serializable value; two Failures are equal when their exceptions
 * are equal.
 */
package app.common

import java.io.Serializable

data class Failure(val exception: Throwable) : Serializable {

    override fun equals(other: Any?): Boolean = other is Failure && other.exception == exception

    override fun hashCode(): Int = exception.hashCode()

    override fun toString(): String = "Failure($exception)"
}
