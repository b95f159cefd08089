package app.bill.collect

import bo.run.doudou.timer.ui.bill.MergedBillFragment
import com.google.crypto.tink.shaded.protobuf.t0_2

/** `() -> Any?` provider for the fragment; both kinds resolve the same value. */
internal class BillFragmentProvider(
    private val fragment: MergedBillFragment,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            // Both branches make the same call, so kind never changes the result.
            0 -> t0_2.a(fragment)
            else -> t0_2.a(fragment)
        }
}
