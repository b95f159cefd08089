/*
 * Binds management rows into a RecyclerView with one shared row layout. The constructor that
 * builds the adapter fixes its mode for good. The three callbacks are stored as generic functions.
 * The row listeners read them back from the adapter through the holder when the user taps edit or
 * delete or flips the switch. Callers must fill items with objects that match the mode, because
 * binding casts each item, and the adapter's own code never modifies items.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bo.run.doudou.timer.databinding.ItemManageRowBinding
import bo.run.doudou.timer.domain.model.Table
import app.chargeitem.ItemManageRowAction
import app.table.manage.TableActionHandler
import app.table.manage.TableClickListener

/** Lists either [ManageRow] entries (mode 0) or [Table] entries (mode 1). */
class ManageRowAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only the constructors set this, to 1 with table handlers and 0 with item handlers. Every
     * bind branches on it.
     */
    val mode: Int
    val onEdit: (Any?) -> Any?
    val onToggle: (Any?) -> Any?
    val onDelete: (Any?) -> Any?
    val items = ArrayList<Any>()

    constructor(
        onEdit: TableActionHandler,
        onToggle: TableActionHandler,
        onDelete: TableActionHandler,
    ) : super() {
        // The table handlers fit the generic callback type as they are, so this constructor needs
        // no cast.
        mode = 1
        this.onEdit = onEdit
        this.onToggle = onToggle
        this.onDelete = onDelete
    }

    constructor(
        onEdit: ItemManageRowAction,
        onToggle: ItemManageRowAction,
        onDelete: ItemManageRowAction,
    ) : super() {
        mode = 0
        this.onEdit = onEdit as (Any?) -> Any?
        this.onToggle = onToggle as (Any?) -> Any?
        this.onDelete = onDelete as (Any?) -> Any?
    }

    override fun getItemCount(): Int = items.size

    /** Both modes inflate the same row layout into the same holder, so viewType is ignored. */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemManageRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ManageRowViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                // An item that is not a ManageRow throws ClassCastException here, so a mode-0
                // adapter must hold only ManageRow entries.
                val row = items[position] as ManageRow
                val binding = (holder as ManageRowViewHolder).binding
                binding.textTitle.text = row.title
                binding.textSubtitle.text = row.subtitle
                binding.btnEdit.visibility = if (row.showEdit) View.VISIBLE else View.GONE
                binding.btnDelete.visibility = if (row.showDelete) View.VISIBLE else View.GONE
                val adapter = holder.adapter
                binding.btnEdit.setOnClickListener(RowClickListener(adapter, row, 0))
                binding.btnDelete.setOnClickListener(RowClickListener(adapter, row, 1))
                // The old listener is removed first. Otherwise a recycled holder would fire the
                // previous row's toggle callback when isChecked is set for this row.
                binding.switchEnabled.setOnCheckedChangeListener(null)
                binding.switchEnabled.isChecked = row.enabled
                binding.switchEnabled.setOnCheckedChangeListener(RowSwitchListener(adapter, row, 0))
            }
            else -> {
                val table = items[position] as Table
                val binding = (holder as ManageRowViewHolder).binding
                binding.textTitle.text = table.name
                // The subtitle shows only the enabled state. For example, an enabled table shows
                // 已启用.
                binding.textSubtitle.text = if (table.enabled) "已启用" else "已停用"
                val adapter = holder.adapter
                binding.btnEdit.setOnClickListener(TableClickListener(adapter, table, 0))
                // Tables always show the delete button, while a ManageRow decides with showDelete.
                binding.btnDelete.visibility = View.VISIBLE
                binding.btnDelete.setOnClickListener(TableClickListener(adapter, table, 1))
                binding.switchEnabled.setOnCheckedChangeListener(null)
                binding.switchEnabled.isChecked = table.enabled
                // Mode 1 makes the switch listener cast the row back to Table before calling
                // onToggle.
                binding.switchEnabled.setOnCheckedChangeListener(RowSwitchListener(adapter, table, 1))
            }
        }
    }
}
