/*
 * Receives order alert broadcasts and turns them into notifications. onReceive reads the kind,
 * order id, table name and remind minutes from the intent and drops the broadcast if any of the
 * first three is missing. The order with its items is then loaded on an IO coroutine, and
 * shouldSendAlert decides whether the alert still applies. If it does, createAlertContent builds
 * the title and text that OrderAlertNotifier shows.
 */
package bo.run.doudou.timer.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import bo.run.doudou.timer.DoudouApp
import bo.run.doudou.timer.domain.model.ChargeItemType
import bo.run.doudou.timer.domain.model.Order
import bo.run.doudou.timer.domain.model.OrderStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OrderAlertReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != "bo.run.doudou.timer.ORDER_ALERT") return
        val kind = intent.getStringExtra("kind") ?: return
        val orderId = intent.getStringExtra("orderId") ?: return
        val tableName = intent.getStringExtra("tableName") ?: return
        // A missing remindMinutes extra becomes 0, which createAlertContent turns into the
        // time-is-up wording instead of a countdown.
        val minutesBeforeEnd = intent.getIntExtra("remindMinutes", 0)

        val app = context.applicationContext as DoudouApp
        // 保持广播存活，直到协程处理完成
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val order = app.container.orderService.findOrderWithItems(orderId)
                if (order != null && shouldSendAlert(kind, order)) {
                    val (title, message) = createAlertContent(kind, tableName, minutesBeforeEnd)
                    OrderAlertNotifier.show(context, orderId, title, message)
                }
            } finally {
                // Finishing in finally releases the pending broadcast result even when the lookup
                // or the notification throws.
                pendingResult.finish()
            }
        }
    }

    internal fun createAlertContent(
        kind: String,
        tableName: String,
        minutesBeforeEnd: Int
    ): Pair<String, String> =
        when (kind) {
            "remind" -> {
                // For example, remindMinutes 5 gives "快要到时" with "大约 5 分钟后到期", while 0 or a
                // negative value gives "时间到了". Any kind other than "remind" or "paused" gets the
                // overtime text.
                if (minutesBeforeEnd > 0) "快要到时" to "桌台 $tableName 大约 $minutesBeforeEnd 分钟后到期"
                else "时间到了" to "桌台 $tableName 已到预计结束时间"
            }

            "paused" -> "暂停异常" to "桌台 $tableName 已暂停多时，请确认是否继续计时或结账"
            else -> "超时异常" to "桌台 $tableName 已超时，请确认顾客是否已离店"
        }

    internal fun shouldSendAlert(
        kind: String,
        order: Order
    ): Boolean {
        // Only running orders alert. An overtime alert also needs the order unpaused and without
        // an OPEN_TIMER item. Unknown kinds return false, so the else text in createAlertContent
        // is reached only for "overtime".
        if (order.status != OrderStatus.RUNNING) return false
        return when (kind) {
            "remind" -> order.pausedAtMillis == null
            "overtime" -> order.pausedAtMillis == null && order.items.none { it.type == ChargeItemType.OPEN_TIMER }
            "paused" -> order.pausedAtMillis != null
            else -> false
        }
    }
}
