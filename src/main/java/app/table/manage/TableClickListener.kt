/*
 * Sends a click on a table row to the adapter's onEdit callback when type is 0, and to onDelete
 * for any other type.
 */
package app.table.manage

import android.view.View

import app.ui.ManageRowAdapter

import bo.run.doudou.timer.domain.model.Table

class TableClickListener(
    private val owner: ManageRowAdapter,
    private val table: Table,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> owner.onEdit.invoke(table)
            else -> owner.onDelete.invoke(table)
        }
    }
}
