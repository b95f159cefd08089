/*
 * Collects countEvents from the module's device events and sends each count to collector kind 0,
 * which formats it into the device-deleted message.
 */
package app.ui.main

import bo.run.doudou.timer.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import app.di.AppModule
import kotlinx.coroutines.flow.SharedFlow

class CollectMessagesCoroutine(
    private val dependency: AppModule,
    private val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val events = dependency.deviceEvents().countEvents
        events.collect(MainActivityStateCollector(activity, 0))
    }
}
