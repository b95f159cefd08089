/*
 * Sends a row's button tap to the adapter: mode 0 calls onEdit, and any other mode calls onDelete.
 */
package app.ui

import android.view.View

class RowClickListener(
    private val adapter: ManageRowAdapter,
    private val row: ManageRow,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> adapter.onEdit(row)
            else -> adapter.onDelete(row)
        }
    }
}
