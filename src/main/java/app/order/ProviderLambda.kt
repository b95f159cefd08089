/*
 * Supplies the dialog's view-model owner, its parent fragment, for kind 0, and otherwise the
 * result of t0_2.a for the dialog.
 */
package app.order

class ProviderLambda(private val fragment: OrderRemarkDialog, private val kind: Int) {
    operator fun invoke(): Any? = when (kind) {
        0 -> fragment.requireParentFragment()
        else -> com.google.crypto.tink.shaded.protobuf.t0_2.a(fragment)
    }
}
