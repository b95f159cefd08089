/*
 * Collects UpgradeEvents.messages and hands each one to collector kind 1, which shows a
 * non-cancelable upgrade dialog unless one is already showing.
 */
package app.ui.main

import bo.run.doudou.timer.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import upgrade.UpgradeEvents

class CollectUpgradeCoroutine(
    private val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val events = UpgradeEvents.messages
        events.collect(MainActivityStateCollector(activity, 1))
    }
}
