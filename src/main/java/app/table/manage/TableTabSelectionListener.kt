package app.table.manage

import android.view.View
import bo.run.doudou.timer.databinding.SheetAddTableBinding

class TableTabSelectionListener(
    private val binding: SheetAddTableBinding,
    private val sheet: AddTableBottomSheet
) : Y1.c_2 {
    override fun a(tab: Y1.f_2) { }

    override fun b(tab: Y1.f_2) {
        // Tab 0 shows the left panel with confirm; any other tab shows the right panel with
        // cancel.
        val isFirstTab = tab.d == 0
        binding.apply {
            // 左右面板切换
            leftContainer.visibility  = if (isFirstTab) View.VISIBLE else View.GONE
            rightContainer.visibility = if (isFirstTab) View.GONE   else View.VISIBLE
            confirmButton.visibility  = if (isFirstTab) View.VISIBLE else View.GONE
            cancelButton.visibility   = if (isFirstTab) View.GONE   else View.VISIBLE
        }
        // Both error texts are hidden so an error from one tab does not remain when the other is
        // shown.
        sheet.hideHint()
        sheet.binding?.hintText?.visibility = View.GONE   // AddTable(name) error
    }

    override fun c(tab: Y1.f_2) { }
}
