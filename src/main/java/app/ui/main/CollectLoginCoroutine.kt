/*
 * Collects the session event flow and passes each event to collector kind 2, which casts it to
 * AccessSource and forwards it to MainActivity.handleAuthEvent.
 */
package app.ui.main

import store.SessionEvents as AuthEvents
import bo.run.doudou.timer.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow

class CollectLoginCoroutine(
    private val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val events = AuthEvents.events
        events.collect(MainActivityStateCollector(activity, 2))
    }
}
