/*
 * Radio-group listener that stores the reason mapped to the checked button on the CancelOrderSheet
 * and enables its slide-to-confirm control only when a reason is found.
 */
package app.order

import android.widget.RadioGroup
import bo.run.doudou.timer.domain.model.OrderCancelReason

class CancelReasonCheckListener(
    private val activity: CancelOrderSheet,
    private val reasonsByButtonId: Map<Int, OrderCancelReason>,
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val r = reasonsByButtonId[checkedId]
        activity.selectedReason = r
        activity.binding?.slideToConfirmView?.setEnabled(r != null)
    }
}
