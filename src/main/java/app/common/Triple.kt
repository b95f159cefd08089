/*
 * A serializable holder for three values whose equality, hash and text form are written by hand;
 * values are compared in order first, second, third.
 */
package app.common

import java.io.Serializable

data class Triple<A, B, C>(val first: A, val second: B, val third: C) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Triple<*, *, *>) return false
        if (first != other.first) return false
        if (second != other.second) return false
        if (third != other.third) return false
        return true
    }

    override fun hashCode(): Int {
        var result = first?.hashCode() ?: 0
        result = 31 * result + (second?.hashCode() ?: 0)
        // Nulls count as 0, and hashes 1, 2 and 3 give 31*(31*1+2)+3 = 1026.
        result = 31 * result + (third?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "($first, $second, $third)"
}
