/*
 * Handles the start-time sheet's two buttons: mode 0 dismisses it, and any other mode saves the
 * picked time. Both do nothing while the sheet is busy. A picked time outside today, judged
 * against the nowMillis argument, only refreshes the labels; otherwise the sheet goes busy and
 * UpdateStartTimeCoroutine saves the time.
 */
package app.order

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class StartTimeClickListener(
    private val mode: Int,
    private val fragment: OrderStartTimeSheet
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                if (!fragment.isBusy) {
                    fragment.dismissSheet()
                }
            }
            else -> {
                if (!fragment.isBusy) {
                    val pickedStartTime = fragment.getPickedTimeMillis()
                    val arguments = fragment.requireArguments()
                    val nowMillis = arguments.getLong("nowMillis")
                    if (!OrderTimeUtils.isWithinToday(pickedStartTime, nowMillis)) {
                        fragment.updateLabels()
                    } else {
                        // Example: an initial time of 10:00:30 and a pick of 10:00:50 both
                        // truncate to 10:00, giving 0 minutes, so the original millis, seconds
                        // included, are kept. A pick of 10:05 gives 5 minutes and sends 10:05:00.
                        val pickedMinutes =
                            ((OrderTimeUtils.truncateToMinute(pickedStartTime) - OrderTimeUtils.truncateToMinute(
                                fragment
                                    .requireArguments()
                                    .getLong("initialStartTimeMillis")
                            )) / 60000L).toInt()
                        val sameMinute = pickedMinutes == 0
                        val initialMillis =
                            fragment
                                .requireArguments()
                                .getLong("initialStartTimeMillis")

                        // Going busy before launching makes repeated clicks no-ops until the
                        // coroutine clears or dismisses.
                        fragment.setBusy(true)
                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                            UpdateStartTimeCoroutine(
                                sheet = fragment,
                                startTimeMillis = if (sameMinute) {
                                    initialMillis
                                } else {
                                    OrderTimeUtils.truncateToMinute(pickedStartTime)
                                }
                            ).run()
                        }
                    }
                }
            }
        }
    }
}
