package app.ui.main

import bo.run.doudou.timer.ui.MainActivity
import coroutines.Scope
import flow.SharedEvents
import upgrade.UpgradeEvents

class CollectUpgradeCoroutine(
    private val activity: MainActivity,
) : suspend (Scope) -> Unit {
    override suspend fun invoke(scope: Scope) {
        // Suspends while collecting; each message goes to collector kind 1, the upgrade dialog.
        val events = UpgradeEvents.messages
        (events.flow as SharedEvents).collect(MainActivityStateCollector(activity, 1))
    }
}
