/*
 * Sends switch flips to the adapter's onToggle and ignores the new checked value. Mode 0 passes a
 * ManageRow and any other mode passes a Table.
 */
package app.ui

import android.widget.CompoundButton
import bo.run.doudou.timer.domain.model.Table

class RowSwitchListener(
    private val adapter: ManageRowAdapter,
    private val row: Any,
    private val mode: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (mode) {
            0 -> adapter.onToggle(row as ManageRow)
            else -> adapter.onToggle(row as Table)
        }
    }
}
