package timing

import bo.run.doudou.timer.domain.model.Order

/**
 * Where a timed order stands against its expected end, for the table board.
 */
object EmojiInitCallback {
    /** Ten minutes, the store's default reminder lead. */
    private const val SOON_MILLIS = 10 * 60_000L

    /**
     * elapsedMillis is the billable time left before the expected end, negative once past it.
     * Reaching the end exactly already counts as overtime.
     */
    data class TimerState(val elapsedMillis: Long, val isOvertime: Boolean, val isSoon: Boolean)

    fun timerState(order: Order, nowMillis: Long, maxSessionMinutes: Int): TimerState {
        val left = order.expectedEndTimeMillis - order.startTimeMillis -
            billableElapsedMillis(order, nowMillis, maxSessionMinutes)
        return TimerState(left, left <= 0L, left in 1L..SOON_MILLIS)
    }
}
