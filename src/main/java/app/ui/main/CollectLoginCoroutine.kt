package app.ui.main

import auth.AuthEvents
import bo.run.doudou.timer.ui.MainActivity
import coroutines.Scope
import flow.SharedEvents

class CollectLoginCoroutine(
    private val activity: MainActivity,
) : suspend (Scope) -> Unit {
    override suspend fun invoke(scope: Scope) {
        // Each auth event goes through collector kind 2 to handleAuthEvent.
        val events = AuthEvents.events
        (events.flow as SharedEvents).collect(MainActivityStateCollector(activity, 2))
    }
}
