/*
 * Handles a tap on a manage row by first finding the item in fragment.items whose id matches the
 * row. Action 0 opens the editor, action 1 toggles the enabled state, and any other value asks for
 * a slide confirmation before deleting. A row whose id is not in the list does nothing.
 */
package app.chargeitem

import androidx.lifecycle.viewModelScope
import bo.run.doudou.timer.ui.item.ItemManageFragment
import kotlinx.coroutines.launch
import app.ui.ManageRow
import app.ui.SlideStyle
import app.ui.DialogUtils

class ItemManageRowAction(private val fragment: ItemManageFragment, private val action: Int) : (ManageRow) -> Unit {

    override fun invoke(row: ManageRow) {
        when (action) {
            0 -> fragment.items.find { it.id == row.id }?.let { ItemManageFragment.showItemEditor(fragment, it) }
            1 -> fragment.items.find { it.id == row.id }?.let { item ->
                fragment.viewModel.viewModelScope.launch {
                    fragment.viewModel.toggleEnabled(item)
                }
            }
            else -> fragment.items.find { it.id == row.id }?.let { item ->
                DialogUtils.showSlideConfirm(
                    fm = fragment.parentFragmentManager,
                    title = "删除收费项",
                    message = "确认删除「${item.name}」？此操作不可恢复。",
                    label = "确认删除",
                    style = SlideStyle.DANGER,
                ) { fragment.deleteItem(item) }
            }
        }
    }

}
