/*
 * Reschedules order alarms whenever the running orders, store or notification settings change, for
 * as long as the calling coroutine runs.
 */
package app.alarm

import bo.run.doudou.timer.domain.model.Store
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import mapper.toDomain

class RunningOrderSync(private val dependencies: Dependencies) {
    suspend fun run(scope: CoroutineScope) {
        // Settings values are discarded; a change still triggers a full reschedule. A missing
        // store falls back to an empty one.
        combine(
            dependencies.orderRepository.orderDao.observeRunningOrders().map { list -> list.map { it.toDomain() } },
            dependencies.storeRepository.observeStore(),
            dependencies.preferences.observeSettings(),
        ) { orders, store, _ -> orders to store }
            .collectLatest { (orders, store) ->
                dependencies.scheduler.scheduleOrders(orders, store ?: Store.empty())
            }
    }
}
