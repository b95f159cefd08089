/*
 * Collects a flow for the table screen, with kind picking the branch. Kind 0 replaces the
 * adapter's items with each emitted table list and redraws the whole list. Any other kind passes a
 * non-null message to t0_2.L, then resets the view model's mutableError to null; a null value is
 * ignored by the early return.
 */
package app.table.manage

import bo.run.doudou.timer.domain.model.Table
import bo.run.doudou.timer.ui.table.TableManageFragment
import com.google.crypto.tink.shaded.protobuf.t0_2
import kotlinx.coroutines.flow.FlowCollector

class TableListCollector(
    private val fragment: TableManageFragment,
    private val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val list = value as List<Table>
                val adapter = fragment.adapter
                adapter.items.clear()
                adapter.items.addAll(list)
                adapter.notifyDataSetChanged()
            }
            else -> {
                val msg = value as String? ?: return
                t0_2.L(fragment, msg)
                fragment.viewModel.mutableError.value = null
            }
        }
    }
}
