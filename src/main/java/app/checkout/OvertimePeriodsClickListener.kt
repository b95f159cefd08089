/*
 * Handles the overtime-period sheet's buttons by actionId. Values 0 and 1 step the charged periods
 * down or up from the current state, 2 forces zero, and any other value switches back to automatic
 * counting. Each branch updates the view model, calls recalculate, then passes the view model and
 * sheet to t0_2.H.
 */
package app.checkout

import android.view.View
import bo.run.doudou.timer.databinding.BottomSheetOvertimePeriodsBinding
import com.google.crypto.tink.shaded.protobuf.t0_2

internal class OvertimePeriodsClickListener(
    private val viewModel: CheckoutViewModel,
    private val sheet: BottomSheetOvertimePeriodsBinding,
    private val actionId: Int
) : View.OnClickListener {
    override
    fun onClick(view: View) {
        when (actionId) {
            0 -> {
                // Steps from the last recalculated count, so a minus at 0 gives -1, which is
                // clamped to 0.
                val computed = viewModel.state.value.overtimeChargePeriods - 1
                viewModel.isManualOvertime = true
                viewModel.manualOvertimePeriods = if (computed >= 0) computed else 0
                viewModel.recalculate()
                t0_2.H(viewModel, sheet)
            }
            1 -> {
                val computed = viewModel.state.value.overtimeChargePeriods + 1
                viewModel.isManualOvertime = true
                viewModel.manualOvertimePeriods = if (computed >= 0) computed else 0
                viewModel.recalculate()
                t0_2.H(viewModel, sheet)
            }
            2 -> {
                viewModel.isManualOvertime = true
                viewModel.manualOvertimePeriods = 0
                viewModel.recalculate()
                t0_2.H(viewModel, sheet)
            }
            else -> {
                // Only the flag is cleared; manualOvertimePeriods keeps its last value.
                viewModel.isManualOvertime = false
                viewModel.recalculate()
                t0_2.H(viewModel, sheet)
            }
        }
    }
}
