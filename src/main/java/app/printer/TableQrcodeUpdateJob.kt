/*
 * Suspends while collecting statusMessage, and TableQrcodeObserver branch 2 handles each value.
 */
package app.printer

import bo.run.doudou.timer.ui.settings.TableQrcodeFragment
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.tableQrcodeUpdateJob(fragment: TableQrcodeFragment) {
    fragment.viewModel.statusMessage.collect(TableQrcodeObserver(fragment, 2))
}
