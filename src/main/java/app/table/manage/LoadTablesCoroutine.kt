package app.table.manage

import bo.run.doudou.timer.ui.table.TableManageFragment

/** Collects tables list and feeds the adapter. */
suspend fun loadTablesCoroutine(fragment: TableManageFragment) {
    // Suspends for as long as the table flow keeps emitting; it ends only if the flow completes or
    // the caller is cancelled.
    fragment.viewModel.tables.collect(
        TableListCollector(fragment, 0)
    )
}
