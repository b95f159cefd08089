/*
 * Converts each received epoch-millisecond timestamp into a yyyy-MM-dd string in the China locale
 * and asks the view model's sync manager to pull orders for that day.
 */
package app.order

import app.util.FormatUtils
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 将收到的时间戳格式化为 yyyy-MM-dd 日期，并交给 pullOrders() 处理。
 */
class DailyDateEmitter(
    private val store: OrderSummaryViewModel
) : suspend (Long) -> Unit {

    override suspend fun invoke(timestamp: Long) {
        // A new SimpleDateFormat is built on every call, so no formatter instance is shared
        // between calls.
        val now = FormatUtils.format(
            timestamp,
            SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        )
        store.syncManager.pullOrders(now)
    }
}
