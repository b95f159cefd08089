/*
 * Handles two order history callbacks chosen by action. Action 0 opens an order, passing its id as
 * "orderId". Any other action treats the argument as a picked date and stores it on the view model
 * as local noon of that day.
 */
package app.order

import androidx.core.os.bundleOf
import bo.run.doudou.timer.domain.model.Order
import bo.run.doudou.timer.ui.order.OrderHistoryFragment
import com.google.crypto.tink.shaded.protobuf.t0_2
import java.util.Calendar
import java.util.TimeZone

/** OrderHistoryFragment 的点击 / 日期选择回调，按 action 派发。 */
class OrderHistoryCallback(
    val fragment: OrderHistoryFragment,
    val action: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val frag = fragment
        when (action) {
            0 -> {
                // p1 must be an Order for action 0 and a Long otherwise, or the cast throws
                // ClassCastException.
                val order = p1 as Order
                val args = bundleOf("orderId" to order.id)
                t0_2.l(frag).navigate(2131231361, args, null)
            }
            else -> {
                val epochMillis = p1 as Long
                val viewModel = frag.viewModel
                // 日期选择器给出 UTC 零点，换成本地当天中午
                val utcCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                utcCal.timeInMillis = epochMillis
                val localNoon = Calendar.getInstance()
                localNoon.clear()
                // Reading the day in UTC keeps the picked date where local time is behind UTC.
                // There, midnight UTC falls on the previous local day; noon stays clear of either
                // boundary.
                localNoon.set(
                    utcCal.get(Calendar.YEAR), utcCal.get(Calendar.MONTH),
                    utcCal.get(Calendar.DAY_OF_MONTH), 12, 0, 0
                )
                viewModel.nowMillis.value = localNoon.timeInMillis
            }
        }
    }
}
