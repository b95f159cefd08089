/*
 * Suspends while collecting storeState, and TableQrcodeObserver branch 0 handles each value.
 */
package app.printer

import bo.run.doudou.timer.ui.settings.TableQrcodeFragment
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.tableQrcodeLoadJob(fragment: TableQrcodeFragment) {
    fragment.viewModel.storeState.collect(TableQrcodeObserver(fragment, 0))
}
