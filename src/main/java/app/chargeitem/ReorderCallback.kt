/*
 * Handles drag-to-reorder for either the charge-item fragment (kind 0) or the table fragment (any
 * other kind). During a drag, onMove moves the row inside the adapter's list and notifies the
 * adapter. When the drag ends, clearView collects the ids in the new list order and launches a
 * save on the fragment's view model. Swiping is disabled, so only vertical moves reach this code.
 */
package app.chargeitem

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import bo.run.doudou.timer.domain.model.Table
import bo.run.doudou.timer.ui.item.ItemManageFragment
import bo.run.doudou.timer.ui.table.TableManageFragment
import androidx.recyclerview.widget.ItemTouchHelper
import app.ui.ManageRow
import kotlinx.coroutines.launch
import androidx.fragment.app.Fragment
import java.util.Collections

class ReorderCallback(
    val kind: Int,          // 0=收费项, 其他=桌台
    val fragment: Fragment,
) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(rv: RecyclerView, vh: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(rv: RecyclerView, vh: RecyclerView.ViewHolder, t: RecyclerView.ViewHolder): Boolean {
        when (kind) {
            0 -> {
                val f = fragment as ItemManageFragment
                val adapter = f.adapter
                val from = vh.bindingAdapterPosition
                val to = t.bindingAdapterPosition
                // A position of -1, which means the holder is not bound, or a position outside the
                // list rejects the move.
                if (from < 0 || from >= adapter.items.size ||
                    to < 0 || to >= adapter.items.size
                ) return false
                // 连续交换实现「插入到目标位置」
                val list = adapter.items as MutableList<ManageRow>
                // Adjacent swaps move the dragged row to the target. For [a,b,c,d] with from 1 and
                // to 3, swapping (1,2) and then (2,3) gives [a,c,d,b].
                if (from < to) for (i in from until to) Collections.swap(list, i, i + 1)
                else if (to + 1 <= from) for (i in from downTo to + 1) Collections.swap(list, i, i - 1)
                adapter.notifyItemMoved(from, to)
            }
            else -> {
                val f = fragment as TableManageFragment
                val adapter = f.adapter
                val from = vh.bindingAdapterPosition
                val to = t.bindingAdapterPosition
                if (from < 0 || from >= adapter.items.size ||
                    to < 0 || to >= adapter.items.size
                ) return false
                val list = adapter.items as MutableList<Table>
                if (from < to) for (i in from until to) Collections.swap(list, i, i + 1)
                else if (to + 1 <= from) for (i in from downTo to + 1) Collections.swap(list, i, i - 1)
                adapter.notifyItemMoved(from, to)
            }
        }
        return true
    }

    /**
     * No swipe direction is enabled in getMovementFlags, so this callback has nothing to handle.
     */
    override fun onSwiped(vh: RecyclerView.ViewHolder, direction: Int) {}

    override fun onSelectedChanged(vh: RecyclerView.ViewHolder?, actionState: Int) {}

    /**
     * This runs when the drag is released, so the order is saved once per gesture rather than at
     * each onMove step.
     */
    override fun clearView(rv: RecyclerView, vh: RecyclerView.ViewHolder) {
        super.clearView(rv, vh)
        when (kind) {
            0 -> {
                val f = fragment as ItemManageFragment
                val vm = f.viewModel
                val ids = f.adapter.items.mapTo(ArrayList()) { (it as ManageRow).id }
                vm.viewModelScope.launch { vm.saveOrder(ids) }
            }
            else -> {
                val f = fragment as TableManageFragment
                val vm = f.viewModel
                val ids = f.adapter.items.mapTo(ArrayList()) { (it as Table).id }
                vm.viewModelScope.launch { vm.saveTables(ids) }
            }
        }
    }
}
