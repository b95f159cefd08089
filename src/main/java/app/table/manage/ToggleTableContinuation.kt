/*
 * Stores a table's used flag and logs an enable or disable event; for enables, it clears the
 * toggling mark even when a step throws.
 */
package app.table.manage

import bo.run.doudou.timer.domain.model.Table

suspend fun toggleTable(viewModel: TableViewModel, table: Table, enable: Boolean) {
    try {
        viewModel.tableRepository.setTableUsed(table, enable)
        val action = if (enable) "enable" else "disable"
        viewModel.logTableEditEvent(action)
    } finally {
        if (enable) viewModel.togglingTableIds.remove(table.id)
    }
}
