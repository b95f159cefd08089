/*
 * Passes each value of the view model's error flow to TableListCollector.
 */
package app.table.manage

import bo.run.doudou.timer.ui.table.TableManageFragment

internal suspend fun TableManageFragment.tableManageCollector() {
    viewModel.error.collect(TableListCollector(this, 1))
}
