/*
 * Collects ErrorEvents.messages and routes each one to the collector's default branch, which casts
 * it to String and shows it.
 */
package app.ui.main

import bo.run.doudou.timer.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import errors.ErrorEvents
import kotlinx.coroutines.flow.SharedFlow

class CollectErrorCoroutine(
    private val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val events = ErrorEvents.messages
        events.collect(MainActivityStateCollector(activity, 3))
    }
}
