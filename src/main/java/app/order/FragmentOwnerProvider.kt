/*
 * Supplies OrderStartTimeSheet's owner lookups: kind 0 returns the parent fragment, any other kind
 * returns t0_2.a(fragment).
 */
package app.order

class FragmentOwnerProvider(
    private val kind: Int,
    private val fragment: OrderStartTimeSheet
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment.requireParentFragment()
            else -> com.google.crypto.tink.shaded.protobuf.t0_2.a(fragment)
        }
    }
}
