/*
 * Failure event for the redeem flows; toString labels it Error.
 */
package app.subscription

data class RedeemError(val message: String) : RedeemState {
    override fun toString(): String = "Error(message=$message)"
}
