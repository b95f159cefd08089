/*
 * Renames a table by saving a copy with the new name, turns duplicate or invalid names into
 * readable messages, and rethrows cancellation.
 */
package app.table.manage

import app.auth.DuplicateDeskException
import bo.run.doudou.timer.domain.model.Table
import errors.InvalidNameException
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun TableViewModel.renameTableAction(table: Table, name: String) {
    try {
        // The copy keeps the table's other values.
        tableRepository.renameTable(table.copy(name = name))
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        val msg = when (e) {
            is DuplicateDeskException -> "已存在同名桌台，请修改桌台名称"
            is InvalidNameException -> e.message ?: "保存桌台失败，请重试"
            else -> "保存桌台失败，请重试"
        }
        mutableError.value = msg
        return
    }
    logTableEditEvent("rename")
    mutableError.value = "桌台已更新"
}
