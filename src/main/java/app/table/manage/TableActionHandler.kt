/*
 * Handles per-table actions on the table management screen as one function object whose branch is
 * picked by kind. Kind 0 edits a name in a dialog, 1 toggles a table on or off, 2 asks to confirm
 * a delete, and any other kind validates and adds a new table. The first three take a Table and
 * return Unit. The add branch takes a String and returns an error message or null, which matches
 * the add sheet's callback contract. Every change goes through fragment.viewModel, mostly in
 * coroutines on its viewModelScope.
 */
package app.table.manage

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import bo.run.doudou.timer.R
import bo.run.doudou.timer.domain.model.Table
import bo.run.doudou.timer.ui.table.TableManageFragment
import app.ui.DialogUtils
import app.ui.SlideStyle
import kotlinx.coroutines.launch
import validation.validateTableName

class TableActionHandler(
    private val fragment: TableManageFragment,
    private val kind: Int
) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> {
                // Edit
                val table = p1 as Table
                val input = EditText(fragment.requireContext()).apply {
                    setText(table.name)
                    setSingleLine(true)
                }
                val builder = AlertDialog.Builder(fragment.requireContext())
                builder.setTitle("编辑桌台名称")
                builder.setView(input)
                builder.apply {
                    setNegativeButton(R.string.common_cancel, null)
                    setPositiveButton(R.string.common_save) { _, _ ->
                        input.text.toString().trim().run {
                            if (isNotEmpty()) fragment.viewModel.editTable(table.id,
                                this)
                        }
                    }
                    show()       // 显示对话框
                }
                Unit
            }
            1 -> {
                // Toggle
                val table = p1 as Table
                val vm = fragment.viewModel
                val turningOn = !table.enabled
                if (turningOn) {
                    // 已在切换中 → 静默忽略
                    if (table.id in vm.togglingTableIds) {
                        Unit
                    } else {
                        // 检查是否已达上限
                        //   enabledCount = 已启用的桌台数
                        val enabledCount = vm.tables.value.count { it.enabled }
                        val max          = vm.subscriptionStatus.value.maxTables
                        // Pending enables for tables not yet enabled count as used slots. For
                        // example, max 5 with 4 enabled and 1 pending gives 5, which is refused.
                        val slotsUsed    = enabledCount + vm.togglingTableIds.count { id ->
                            vm.tables.value.none { it.id == id && it.enabled }
                        }
                        // A max of zero or less means no table may be enabled, and that case gets
                        // its own message.
                        if (max <= 0 || slotsUsed >= max) {
                            vm.mutableError.value =
                                if (max > 0) "可启用桌台已达套餐上限（$max 个），请先停用其他桌台或升级套餐"
                                else "当前套餐不可启用桌台，请升级套餐"
                            Unit
                        } else {
                            // The id is recorded before launching, so the slot count above already
                            // includes this request while toggleTable runs.
                            vm.togglingTableIds.add(table.id)
                            vm.viewModelScope.launch { vm.toggleTable(table, true) }
                            Unit
                        }
                    }
                } else {
                    // Turning a table off skips the limit check and is not recorded in
                    // togglingTableIds.
                    vm.viewModelScope.launch { vm.toggleTable(table, false) }
                    Unit
                }
            }
            2 -> {
                val table = p1 as Table
                val dm = fragment.parentFragmentManager
                val msg = "确认删除桌台「${table.name}」？此操作不可恢复。"
                DialogUtils.showSlideConfirm(
                    dm,
                    "删除桌台",
                    msg,
                    "确认删除",
                    SlideStyle.DANGER
                ) { fragment.viewModel.deleteTable(table.id) }
                Unit
            }
            else -> {
                // Add — returns an error message, or null once the add has been launched
                val name = p1 as String
                val vm = fragment.viewModel
                val existing = vm.tables.value.map { it.name }.toSet()
                val error = validateTableName(name)
                    ?: if (name in existing) "已存在同名桌台，请修改桌台名称" else null
                if (error != null) {
                    error
                } else {
                    // passed validation — fire the ViewModel add
                    vm.viewModelScope.launch { vm.addTable(name) }
                    null   // return null = success for callback
                }
            }
        }
}
