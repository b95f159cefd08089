/*
 * Switches the add-table sheet between its two panels. Tab 0 shows the left container and the
 * confirm button; any other tab shows the right container and the cancel button, whose click runs
 * the single-name callback. Both error texts are hidden on every switch, so a message from one
 * panel does not linger on the other.
 */
package app.table.manage

import android.view.View
import bo.run.doudou.timer.databinding.SheetAddTableBinding
import com.google.android.material.tabs.TabLayout

class TableTabSelectionListener(
    private val binding: SheetAddTableBinding,
    private val sheet: AddTableBottomSheet
) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) { }

    override fun onTabSelected(tab: TabLayout.Tab) {
        val isFirstTab = tab.position == 0
        binding.apply {
            // 左右面板切换
            leftContainer.visibility  = if (isFirstTab) View.VISIBLE else View.GONE
            rightContainer.visibility = if (isFirstTab) View.GONE   else View.VISIBLE
            confirmButton.visibility  = if (isFirstTab) View.VISIBLE else View.GONE
            cancelButton.visibility   = if (isFirstTab) View.GONE   else View.VISIBLE
        }
        sheet.hideHint()
        sheet.binding?.hintText?.visibility = View.GONE   // AddTable(name) error
    }

    override fun onTabUnselected(tab: TabLayout.Tab) { }
}
