package app.chargeitem

import app.ui.ManageRow
import bo.run.doudou.timer.domain.model.ChargeItem
import bo.run.doudou.timer.ui.item.ItemManageFragment
import com.google.crypto.tink.shaded.protobuf.h0_2
import com.google.crypto.tink.shaded.protobuf.t0_2
import kotlinx.coroutines.flow.FlowCollector

/** The charge-item screen's collector: mode 0 takes the item list into the rows, mode 1 a message (null: none). */
class ItemManageCollector(
    private val fragment: ItemManageFragment,
    private val mode: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (mode == 0) {
            val list = value as List<ChargeItem>
            fragment.items = list
            fragment.adapter.items.clear()
            fragment.adapter.items.addAll(list.map { item ->
                val minutes = if (item.type.isBilling && item.durationMinutes > 0) "${item.durationMinutes}分钟" else null
                ManageRow(item.id, item.name, listOfNotNull(h0_2.O(item.type), minutes, item.price.formatWithSymbol()).joinToString(" · "), item.enabled)
            })
            fragment.adapter.notifyDataSetChanged()
        } else {
            // Shown once, then cleared so the same message is not shown again.
            val message = value as String? ?: return
            t0_2.L(fragment, message)
            fragment.viewModel.messages.value = null
        }
    }
}
