/*
 * Runs the slow part of an order alert after the broadcast returns: it loads the order, checks
 * with the receiver whether the alert still applies, builds the title and text, and shows the
 * notification. Every path, including an early return or an exception, finishes the pending
 * broadcast result.
 */
package app.alarm

import android.content.BroadcastReceiver
import android.content.Context
import bo.run.doudou.timer.DoudouApp
import bo.run.doudou.timer.notification.OrderAlertReceiver
import bo.run.doudou.timer.notification.OrderAlertNotifier

/** One alert's deferred work; always finishes the broadcast's pending result. */
internal class OrderAlertJob(
    private val app: DoudouApp,
    private val orderId: String,
    private val receiver: OrderAlertReceiver,
    private val action: String,
    private val kind: String,
    private val remindMinutes: Int,
    private val context: Context,
    private val result: BroadcastReceiver.PendingResult,
) {
    suspend fun run() {
        try {
            // An order that no longer exists ends the job without a notification.
            val order = app.container.orderService.findOrderWithItems(orderId) ?: return
            if (!receiver.shouldSendAlert(action, order)) return
            val content = receiver.createAlertContent(action, kind, remindMinutes)
            // The tag joins action and order, so a repeat alert of the same kind replaces its
            // earlier notification.
            OrderAlertNotifier.show(
                context,
                "$action-$orderId",
                content.first,
                content.second,
            )
        } finally {
            // Without this the system keeps the broadcast open.
            result.finish()
        }
    }
}
