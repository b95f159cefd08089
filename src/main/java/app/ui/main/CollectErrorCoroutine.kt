package app.ui.main

import bo.run.doudou.timer.ui.MainActivity
import coroutines.Scope
import errors.ErrorEvents
import flow.SharedEvents

class CollectErrorCoroutine(
    private val activity: MainActivity,
) : suspend (Scope) -> Unit {
    override suspend fun invoke(scope: Scope) {
        // Each error message goes to collector kind 3 as a plain string.
        val events = ErrorEvents.messages
        (events.flow as SharedEvents).collect(MainActivityStateCollector(activity, 3))
    }
}
