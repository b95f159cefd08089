/*
 * Refreshes the start-time sheet's labels on each time change of the picker this listener is
 * attached to.
 */
package app.order

import android.widget.TimePicker

/**
 * 时间选择监听器
 */
class TimeChangeListener(private val owner: OrderStartTimeSheet) : TimePicker.OnTimeChangedListener {
    override fun onTimeChanged(view: TimePicker?, hourOfDay: Int, minute: Int) {
        owner.updateLabels()
    }

}
