/*
 * Builds and posts one high-importance notification per call, keyed by the hash of the order id so
 * that alerts for the same order share one slot.
 */
package bo.run.doudou.timer.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat

/**
 * Posts an order alert (remind, overtime, paused) on its own channel. A later alert for the same
 * order replaces the earlier one; tapping it opens the app.
 */
object OrderAlertNotifier {
    private const val CHANNEL_ID = "order_alert"

    fun show(context: Context, orderId: String, title: String, message: String) {
        // Without a NotificationManager nothing is posted and no error is raised.
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Calling this again with the same channel id does not create a second channel.
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "订单提醒", NotificationManager.IMPORTANCE_HIGH)
            )
        }
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val contentIntent = launch?.let {
            // Request code orderId.hashCode() keeps one PendingIntent per order; without a launch
            // intent the notification has no tap action.
            PendingIntent.getActivity(
                context, orderId.hashCode(), it,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .setContentIntent(contentIntent)
            .build()
        // Ids with equal hashCode values share this notification slot, so one order's alert can
        // replace another's.
        manager.notify(orderId.hashCode(), notification)
    }
}
