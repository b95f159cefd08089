/*
 * Handles taps on the order history's date controls, with the behaviour picked by the action code
 * given at construction. Every branch reads the fragment's view model nowMillis state. The
 * day-step branches write a new value back into that state. The picking branch opens a date picker
 * and passes its confirmed result to an OrderHistoryCallback.
 */
package app.order

import android.view.View
import bo.run.doudou.timer.R
import bo.run.doudou.timer.ui.order.OrderHistoryFragment
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import com.google.crypto.tink.shaded.protobuf.h0_2
import java.time.ZoneId
import java.util.Calendar
import java.util.TimeZone

class DateNavClickListener(
    val fragment: OrderHistoryFragment,
    val action: Int
) : View.OnClickListener {

    /**
     * Action codes: 0 opens the picker, 1 steps back one day, and any other value steps forward
     * one day.
     */
    companion object {
        const val ACTION_DATE_PICK = 0
        const val ACTION_PREV_DAY = 1
    }

    override fun onClick(v: View) {
        when (action) {
            ACTION_DATE_PICK -> {
                val nowMillis = fragment.viewModel.nowMillis.value
                val cal = Calendar.getInstance().apply { timeInMillis = nowMillis }
                // The picker works in UTC, so carry the local calendar day over
                val utcCal = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                    // clear() zeroes every field, including the time of day, so the result is
                    // midnight UTC of the copied local day. For example, 00:30 local in a UTC+8
                    // zone is 16:30 UTC on the day before, yet the picker still highlights the
                    // local day.
                    clear()
                    set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
                }
                val selectedTime = utcCal.timeInMillis
                val title = fragment.getString(R.string.order_history_date)
                val picker = MaterialDatePicker.Builder.datePicker()
                    .setTitleText(title)
                    .setSelection(selectedTime)
                    .build()
                picker.addOnPositiveButtonClickListener(MaterialPickerOnPositiveButtonClickListener(OrderHistoryCallback(fragment, 1)))
                picker.show(fragment.parentFragmentManager, "order_history_date")
            }
            ACTION_PREV_DAY -> {
                val viewModel = fragment.viewModel
                val state = viewModel.nowMillis
                val currentMillis = state.value
                val todayMillis = System.currentTimeMillis()
                val date = h0_2.y(currentMillis).plusDays(-1L)
                // Days after today are not selectable
                val newMillis = if (date.isAfter(h0_2.y(todayMillis))) {
                    null
                } else {
                    // Choosing midday in the system zone keeps the stored instant hours away from
                    // either midnight of that day.
                    date.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
                }
                // A null result leaves the state untouched, so a step past today does nothing.
                if (newMillis != null) state.value = newMillis
            }
            else -> {
                val viewModel = fragment.viewModel
                val state = viewModel.nowMillis
                val currentMillis = state.value
                val todayMillis = System.currentTimeMillis()
                // Any action value other than 0 or 1 lands here.
                val date = h0_2.y(currentMillis).plusDays(1L)
                // Days after today are not selectable
                val newMillis = if (date.isAfter(h0_2.y(todayMillis))) {
                    null
                } else {
                    date.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
                }
                if (newMillis != null) state.value = newMillis
            }
        }
    }
}
