/*
 * After the user picks a table, asks the ViewModel to move the order to it and closes the sheet on
 * success. On failure it unlocks the sheet, shows the error in amountText and reloads the table
 * list in the view's lifecycle scope. It then refreshes the adapter's data, the selection, the
 * empty state and the list height before calling refreshSelection.
 */
package app.order

import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import bo.run.doudou.timer.domain.model.Table
import kotlinx.coroutines.launch
import kotlin.math.ceil

class TableChangeTask(private val owner: ChangeTableBottomSheet, private val table: Table) {
    suspend fun run() {
        owner.viewModel.switchTable(table)
            .onSuccess {
                owner.dismissSheet()
            }.onFailure { throwable ->
                owner.setBusy(false)
                val message = throwable.message ?: "更换桌台失败，请稍后重试"
                owner.binding?.amountText?.apply {
                    text = message
                    isVisible = true
                }
                // 失败后重新加载桌台列表
                owner.viewLifecycleOwner.lifecycleScope.launch {
                    // A load failure is shown in amountText and then treated as an empty list
                    // rather than thrown.
                    val optionsResult = runCatching { owner.viewModel.loadTableSelection() }
                    optionsResult.onFailure { failure ->
                        val message = failure.message ?: "桌台加载失败"
                        owner.binding?.amountText?.apply {
                            text = message
                            isVisible = true
                        }
                    }
                    val options = optionsResult.getOrElse {
                        ChangeTableOptions(emptyList(), emptySet())
                    }
                    // The view may be gone by the time loading ends; in that case nothing is
                    // updated.
                    val b = owner.binding ?: return@launch
                    owner.adapter.setTables(options.tables, options.occupiedTableIds)
                    // A selected table that the reload shows as occupied is cleared before the
                    // adapter receives the selection.
                    owner.selectedTable?.id?.let { selectedId ->
                        if (selectedId in options.occupiedTableIds) {
                            owner.selectedTable = null
                        }
                    }
                    owner.adapter.setSelectedId(owner.selectedTable?.id)
                    val isEmpty = options.tables.isEmpty()
                    b.dateText.isVisible = isEmpty
                    b.emptyLayout.isVisible = !isEmpty
                    b.statusText.isVisible = !isEmpty
                    b.recyclerView.isVisible = !isEmpty
                    val size = options.tables.size
                    val resources = owner.requireContext().resources
                    val density = resources.displayMetrics.density
                    val itemHeight = (72 * density).toInt()
                    val spanCount = 4
                    // Four columns of 72 dp rows, capped at 40% of screen height: 10 tables at
                    // density 2 give 3 rows of 144 px, so 432 px, which fits under an 800 px cap
                    // on a 2000 px screen.
                    val rows = ceil(size.toDouble() / spanCount).toInt()
                    val maxHeight = (resources.displayMetrics.heightPixels * 0.4f).toInt()
                    b.recyclerView.updateLayoutParams {
                        height = minOf(rows * itemHeight, maxHeight)
                    }
                    owner.refreshSelection()
                }
            }
    }
}
