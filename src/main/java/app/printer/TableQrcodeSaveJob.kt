/*
 * Suspends while collecting tables, and TableQrcodeObserver branch 1 handles each value.
 */
package app.printer

import bo.run.doudou.timer.ui.settings.TableQrcodeFragment
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.tableQrcodeSaveJob(fragment: TableQrcodeFragment) {
    fragment.viewModel.tables.collect(TableQrcodeObserver(fragment, 1))
}
