/*
 * Pages charge items into a grid for PagedPackageGridView. Each page is a vertical LinearLayout
 * that is rebuilt on every bind, with rows of equal-weight cells. Sizing comes from rowHeight and
 * columns, and the grid view supplies the spacing, the selected id and whether taps are enabled.
 * Those values are read at bind time, so a change shows only after rows are bound again.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bo.run.doudou.timer.domain.model.ChargeItem
import bo.run.doudou.timer.ui.common.PagedPackageGridView
import app.bill.collect.ClickDispatcher
import com.google.crypto.tink.shaded.protobuf.u0_2

class PackagePagerAdapter(
    val gridView: PagedPackageGridView,
) : RecyclerView.Adapter<PackageGridViewHolder>() {
    /**
     * The height in pixels given to every row. With 0, rows get no height until a caller sets this
     * value.
     */
    var rowHeight = 0

    /**
     * Each inner list fills one page, and each page becomes one adapter position.
     */
    var pages: List<List<ChargeItem>> = emptyList()

    /**
     * Also decides how many cells each row holds, filled or empty.
     */
    var columns = 3

    override fun getItemCount(): Int = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackageGridViewHolder {
        val container = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
            )
        }
        return PackageGridViewHolder(gridView, container)
    }

    override fun onBindViewHolder(holder: PackageGridViewHolder, position: Int) {
        val pageItems = pages[position]
        val columns = this.columns
        val rowHeight = this.rowHeight
        val container = holder.container
        // A recycled page is emptied before it is rebuilt, so rows from an earlier page never
        // remain.
        container.removeAllViews()
        val size = pageItems.size
        // 向上取整得到行数
        val rowCount = if (size > 0 && columns > 0) (size + columns - 1) / columns else 0
        for (rowIndex in 0 until rowCount) {
            val rowLayout = LinearLayout(container.context)
            rowLayout.orientation = LinearLayout.HORIZONTAL
            val rowParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight)
            val gridView = holder.gridView
            if (rowIndex > 0) {
                rowParams.topMargin = gridView.spacing
            }
            rowLayout.layoutParams = rowParams
            for (columnIndex in 0 until columns) {
                // Past the last item getOrNull gives null, so in the 7-item example the last row
                // holds item 6 and then two empty cells.
                val item = pageItems.getOrNull(rowIndex * columns + columnIndex)
                val cell: View
                if (item != null) {
                    cell = LayoutInflater.from(rowLayout.context).inflate(2131427439, rowLayout, false)
                    cell.findViewById<TextView>(2131231650)!!.text = item.name
                    cell.findViewById<TextView>(2131231653)!!.text = u0_2.g(item)
                    // Selection is matched by id, so a new but equal item on a rebind stays
                    // selected.
                    val selected = item.id == gridView.selectedId
                    (cell as? Checkable)?.isChecked = selected
                    cell.isSelected = selected
                    cell.isEnabled = gridView.itemsEnabled
                    cell.isClickable = gridView.itemsEnabled
                    // When items are disabled the listener is removed, so no click reaches
                    // ClickDispatcher, which otherwise gets action code 5.
                    cell.setOnClickListener(if (gridView.itemsEnabled) ClickDispatcher(gridView, 5, item) else null)
                } else {
                    // Empty cells are Spaces with the same weight as item cells, so a partial last
                    // row keeps its columns aligned.
                    cell = Space(container.context)
                }
                // A width of 0 with weight 1 splits the row evenly. Spacing is added only before
                // the second and later cells and rows.
                val cellParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                if (columnIndex > 0) {
                    cellParams.marginStart = gridView.spacing
                }
                cell.layoutParams = cellParams
                rowLayout.addView(cell)
            }
            container.addView(rowLayout)
        }
    }
}
