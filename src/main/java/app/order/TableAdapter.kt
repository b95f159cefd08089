/*
 * RecyclerView adapter that shows tables as cards with a status, marks the selected one and
 * reports taps through onSelect. The owner pushes state through setTables, setSelectedId and
 * setSelectable, and each change rebinds every row. onBindViewHolder derives the status text, the
 * dimmed look and clickability from these three states.
 */
package app.order

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bo.run.doudou.timer.R
import bo.run.doudou.timer.domain.model.Table

class TableAdapter(private val onSelect: (Table) -> Unit) : RecyclerView.Adapter<TableViewHolder>() {
    private val tables = ArrayList<Table>()
    /**
     * Ids of tables in use; a table in this set shows 使用中 and cannot be tapped.
     */
    private var occupiedIds: Set<String> = emptySet()
    private var selectedId: String? = null
    /**
     * The setter is renamed on the JVM so it does not clash with the setSelectable method.
     */
    @set:JvmName("setSelectableFlag") var selectable = true

    fun setTables(tables: List<Table>, occupied: Set<String>) {
        this.tables.run {
            clear()
            addAll(tables)
        }
        occupiedIds = occupied
        notifyDataSetChanged()
    }

    fun setSelectedId(id: String?) {
        // Skipping an unchanged id avoids a full rebind.
        if (selectedId == id) return
        selectedId = id
        notifyDataSetChanged()
    }

    fun setSelectable(selectable: Boolean) {
        if (this.selectable == selectable) return
        this.selectable = selectable
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TableViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_table_card, parent, false)
        return TableViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: TableViewHolder, position: Int) {
        val table = tables[position]
        val occupied = table.id in occupiedIds
        val unavailable = occupied || !table.enabled
        val clickable = selectable && !unavailable
        // Occupied wins over disabled: a table that is both occupied and disabled still reads 使用中.
        val status = if (occupied) "使用中" else if (table.enabled) "空闲" else "已停用"
        holder.titleView.text = table.name
        holder.statusView.text = status
        holder.itemView.isSelected = table.id == selectedId
        holder.itemView.isEnabled = !unavailable
        holder.itemView.alpha = if (unavailable) 0.6f else 1f
        // Rows get no listener when they are unavailable or when selectable is false; a selected
        // but unavailable row still keeps its highlight.
        holder.itemView.setOnClickListener(if (clickable) View.OnClickListener { onSelect(table) } else null)
        holder.itemView.isClickable = clickable
    }

    override fun getItemCount(): Int {
        return tables.size
    }
}
