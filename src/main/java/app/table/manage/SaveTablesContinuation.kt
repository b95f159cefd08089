/*
 * Passes the ids of the given tables, in list order, to touchTables.
 */
package app.table.manage

import bo.run.doudou.timer.domain.model.Table

suspend fun saveTables(viewModel: TableViewModel, tables: ArrayList<Table>) {
    val repo = viewModel.tableRepository
    repo.touchTables(ArrayList(tables.map { it.id }))
}
