/*
 * Bundles the order, store, settings and scheduler objects used for alarm syncing.
 */
package app.alarm

import app.auth.OrderService
import app.auth.StoreRepository
import app.prefs.NotificationPrefs

class Dependencies(
    val orderRepository: OrderService,
    val storeRepository: StoreRepository,
    val preferences: NotificationPrefs,
    val scheduler: AlertScheduler,
)
