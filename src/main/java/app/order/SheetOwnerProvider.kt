/*
 * Supplies ChangeOrderPackageSheet's view-model lookups: kind 0 returns the parent fragment as the
 * store owner, and any other kind returns AppUtils.getRepository(sheet) as the factory.
 */
package app.order

import com.google.crypto.tink.shaded.protobuf.AppUtils

class SheetOwnerProvider(
    private val kind: Int,
    private val sheet: ChangeOrderPackageSheet
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> sheet.requireParentFragment()
            else -> AppUtils.getRepository(sheet)
        }
    }
}
