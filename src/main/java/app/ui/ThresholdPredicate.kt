/*
 * True for a piece whose posY is strictly greater than threshold.
 */
package app.ui

class ThresholdPredicate(private val threshold: Float) : (Piece) -> Boolean {
    override fun invoke(piece: Piece): Boolean = piece.posY > threshold
}
