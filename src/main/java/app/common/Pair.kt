/*
 * A serializable holder for two values whose equality, hash and text form are written by hand;
 * both values are compared with ==, so either may be null.
 */
package app.common

import java.io.Serializable

data class Pair<A, B>(val first: A, val second: B) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Pair<*, *>) return false
        if (first != other.first) return false
        if (second != other.second) return false
        return true
    }

    override fun hashCode(): Int {
        var result = first?.hashCode() ?: 0
        // A null value hashes as 0, and hashes 1 and 2 give 31*1+2 = 33.
        result = 31 * result + (second?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "($first, $second)"
}
