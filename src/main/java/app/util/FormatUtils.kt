package app.util

import java.text.SimpleDateFormat
import java.util.Date

/** Date formatting for the order files (DailyDateEmitter): a time in milliseconds in the given pattern. */
object FormatUtils {
    fun format(millis: Long, format: SimpleDateFormat): String = format.format(Date(millis))
}
