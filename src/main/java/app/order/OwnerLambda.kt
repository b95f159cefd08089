/*
 * Supplies a value by index for the sheet: 0 returns its parent fragment, any other index a
 * helper's result.
 */
package app.order

class OwnerLambda(private val owner: ChangeTableBottomSheet, private val index: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (this@OwnerLambda.index) {
            0 -> owner.requireParentFragment()
            else -> com.google.crypto.tink.shaded.protobuf.t0_2.a(owner)
        }
    }
}
