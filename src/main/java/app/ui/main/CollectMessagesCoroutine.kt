package app.ui.main

import bo.run.doudou.timer.ui.MainActivity
import coroutines.Scope
import di.AppModule
import flow.SharedEvents

class CollectMessagesCoroutine(
    private val dependency: AppModule,
    private val activity: MainActivity,
) : suspend (Scope) -> Unit {
    override suspend fun invoke(scope: Scope) {
        // Suspends while the flow emits; each count goes to collector kind 0.
        val events = dependency.deviceEvents().countEvents
        (events.flow as SharedEvents).collect(MainActivityStateCollector(activity, 0))
    }
}
