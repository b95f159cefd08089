/*
 * Shared time helpers for the order screens, all computed in the fixed Asia/Shanghai zone, so day
 * boundaries do not follow the device's zone.
 */
package app.order

import java.util.Calendar
import java.util.TimeZone

/**
 * 订单开台时间工具：时区常量与校验函数。
 */
object OrderTimeUtils {
    val zone: TimeZone = TimeZone.getTimeZone("Asia/Shanghai")

    /**
     * 开台时间是否在"自然日零点～now"范围内（含边界），即当天合法开台时间。
     */
    fun isWithinToday(pickedMillis: Long, nowMillis: Long): Boolean {
        val startOfDay = Calendar.getInstance(zone).apply {
            timeInMillis = nowMillis
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        // Inclusive at both ends: midnight itself and exactly nowMillis both count as valid.
        return pickedMillis in startOfDay..nowMillis
    }

    /** 将毫秒时间戳截断到分钟颗粒（秒与毫秒归零）。 */
    fun truncateToMinute(millis: Long): Long {
        val c = Calendar.getInstance(zone).apply { timeInMillis = millis }
        // Example: 10:20:45.500 becomes 10:20:00.000.
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)
        return c.timeInMillis
    }
}
