/*
 * Turns running orders into exact wake-up alarms and keeps them in step with the current orders
 * and settings. Each call works out the wanted alerts, cancels any alarms saved by the previous
 * call that are no longer wanted, registers the wanted ones, then saves their identifiers in
 * private shared preferences. The saved set is the only record of what is registered, so every
 * change to scheduled alarms should go through this method.
 */
package app.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import app.prefs.NotificationPrefs
import bo.run.doudou.timer.domain.model.ChargeItemType
import bo.run.doudou.timer.domain.model.Order
import bo.run.doudou.timer.domain.model.OrderStatus
import bo.run.doudou.timer.domain.model.Store
import bo.run.doudou.timer.notification.OrderAlertReceiver
import network.Clock

class AlertScheduler(
    context: Context,
    private val preferences: NotificationPrefs,
    private val clock: Clock,
) {
    /**
     * Held as the application context so the scheduler does not keep an activity or service alive.
     */
    private val context: Context = context.applicationContext
    private val alarmManager = this.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    /**
     * Stores the identifiers registered by the previous call under "scheduled_ids".
     */
    private val scheduledPrefs = this.context.getSharedPreferences("notification_schedule", Context.MODE_PRIVATE)

    /**
     * Can be called repeatedly with the full order list; alarms for orders that have stopped
     * running are cancelled.
     */
    fun scheduleOrders(orders: List<Order>, store: Store) {
        val runningOrders = orders.filter { it.status == OrderStatus.RUNNING }
        val desired = runningOrders.flatMap { order ->
            val now = System.currentTimeMillis()
            // Open-timer orders have no fixed end, so they get no remind or overtime alert.
            val openTimer = order.items.any { it.type == ChargeItemType.OPEN_TIMER }
            val pausedAtMillis = order.pausedAtMillis

            buildList {
                if (pausedAtMillis != null) {
                    if (preferences.prefs.getBoolean("paused_alert", true)) {
                        // A paused order gets only this alert, 30 minutes after the pause, e.g.
                        // paused at 14:00 fires at 14:30.
                        add(AlertEntry("paused-alert-${order.id}", pausedAtMillis + 30 * 60_000L, "paused", order.id, order.tableName, 0))
                    }
                } else {
                    if (preferences.prefs.getBoolean("remind", false) && !openTimer) {
                        // Negative store values become 0, so the reminder then fires exactly at
                        // the expected end.
                        val mins = store.remindBeforeMinutes.coerceAtLeast(0)
                        // For example, an expected end of 18:00 with 10 minutes fires at 17:50.
                        add(AlertEntry("remind-${order.id}", order.expectedEndTimeMillis - mins * 60_000L, "remind", order.id, order.tableName, mins))
                    }
                    if (preferences.prefs.getBoolean("overtime_alert", true) && !openTimer) {
                        // Fires two hours after the expected end, e.g. 18:00 gives 20:00. Alerts
                        // already in the past are dropped below.
                        add(AlertEntry("overtime-alert-${order.id}", order.expectedEndTimeMillis + 2 * 60 * 60_000L, "overtime", order.id, order.tableName, 0))
                    }
                }
            }.filter { it.fireAtMillis > now }
        }
        val desiredIds = desired.map { it.identifier }.toSet()
        val previousIds = scheduledPrefs.getStringSet("scheduled_ids", emptySet()).orEmpty()
        // With nothing wanted, every saved alarm is cancelled.
        val staleIds = if (desiredIds.isEmpty()) previousIds.toList() else previousIds.filterNot { it in desiredIds }
        staleIds.forEach { id ->
            val intent = Intent(context, OrderAlertReceiver::class.java).apply {
                action = "bo.run.doudou.timer.ORDER_ALERT"
                data = Uri.parse("doudou://alert/$id")
            }
            // Cancelling matches on the same request code, action, data and component used when
            // scheduling; extras do not take part, so none are set here.
            val pendingIntent = PendingIntent.getBroadcast(context, id.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            alarmManager.cancel(pendingIntent)
        }
        desired.forEach { entry ->
            val intent = Intent(context, OrderAlertReceiver::class.java).apply {
                action = "bo.run.doudou.timer.ORDER_ALERT"
                data = Uri.parse("doudou://alert/${entry.identifier}")
                putExtra("kind", entry.kind)
                putExtra("orderId", entry.orderId)
                putExtra("tableName", entry.tableName)
                putExtra("remindMinutes", entry.remindMinutes)
            }
            // The identifier in the data URI and its hash as request code keep each alert's
            // pending intent separate.
            val pendingIntent = PendingIntent.getBroadcast(context, entry.identifier.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            // Scheduling failures are swallowed so one bad alarm does not stop the rest.
            runCatching {
                // From Android 12 on, without permission for exact alarms, falls back to a window
                // of up to 10 minutes starting at the fire time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setWindow(AlarmManager.RTC_WAKEUP, entry.fireAtMillis, 10 * 60_000L, pendingIntent)
                } else {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, entry.fireAtMillis, pendingIntent)
                }
            }
        }
        // Saves the wanted identifiers even when registering one of them failed.
        scheduledPrefs.edit().putStringSet("scheduled_ids", desiredIds).apply()
    }
}
