/*
 * Kind 0 sorts the adapter's tables by name, redraws them and saves the new id order through the
 * view model. Any other kind opens AddTableBottomSheet in the child fragment manager. Its batch
 * callback is BatchAddAction, and its single-name callback is TableActionHandler's add branch.
 */
package app.table.manage

import action.BatchAddAction
import android.view.View
import androidx.lifecycle.viewModelScope
import bo.run.doudou.timer.domain.model.Table
import bo.run.doudou.timer.ui.table.TableManageFragment
import com.google.crypto.tink.shaded.protobuf.t0_2
import kotlinx.coroutines.launch

/** 处理桌台管理页「自动排序 / 新增桌台」按钮的点击 */
class TableManageClickListener(
    private val fragment: TableManageFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val adapter = fragment.adapter
                // filterIsInstance keeps only Table items, so anything else in the list is gone
                // after the refill. sortedBy uses plain String ordering, so case and code points
                // decide the order.
                val sorted = adapter.items.filterIsInstance<Table>().sortedBy { it.name }
                adapter.items.clear()
                adapter.items.addAll(sorted)
                adapter.notifyDataSetChanged()
                // 持久化顺序
                val ids = sorted.map { it.id }
                fragment.viewModel.viewModelScope.launch {
                    fragment.viewModel.saveTables(ids)
                }
                t0_2.L(fragment, "已按名称自动排序")
            }
            else -> {
                AddTableBottomSheet().apply {
                    onConfirm = BatchAddAction(3, fragment) as (String, Int) -> String?
                    onNameChanged = TableActionHandler(fragment, 3) as (String) -> String?
                }.show(
                    fragment.childFragmentManager,
                    "AddTableBottomSheet"
                )
            }
        }
    }
}
