/*
 * Forwards a picked charge item to the sheet's selection handler, and every kind value, 0
 * included, makes the same call.
 */
package app.order

import bo.run.doudou.timer.domain.model.ChargeItem

class ChargeItemSelectedLambda(private val sheet: ChangeOrderPackageSheet, private val kind: Int) {
    operator fun invoke(item: ChargeItem) {
        when (kind) {
            0 -> sheet.onChargeItemSelected(item)
            else -> sheet.onChargeItemSelected(item)
        }
    }
}
