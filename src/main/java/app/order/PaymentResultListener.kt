/*
 * Handles fragment result bundles for the order detail screen, choosing the branch by a type id
 * fixed at construction; the request key is ignored. Type 0 matches the bundle's reason string
 * against the known cancel reasons and cancels the current order in the order view model's scope.
 * Type 1 and every other id read the same voucher fields and report them to the fragment,
 * differing only in the payment method.
 */
package app.order

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import bo.run.doudou.timer.domain.model.PaymentMethod
import bo.run.doudou.timer.ui.order.OrderDetailFragment
import kotlinx.coroutines.launch

class PaymentResultListener(
    private val fragment: OrderDetailFragment,
    private val typeId: Int
) : (String, Bundle) -> Unit {

    override fun invoke(requestKey: String, bundle: Bundle) {
        when (typeId) {
            0 -> {
                val reasonName = bundle.getString("reason")
                // An absent or unmatched reason string finds no entry, so nothing is cancelled.
                val reason = CancelReasonList.cancelReasons.firstOrNull { it.apiValue == reasonName }
                if (reason != null) {
                    val orderViewModel = fragment.orderViewModel
                    val orderId = orderViewModel.currentOrderId.value
                    // If no order is currently selected, the result is dropped.
                    if (orderId != null) {
                        orderViewModel.viewModelScope.launch {
                            orderViewModel.cancelOrder(orderId, reason)
                        }
                    }
                }
            }
            1 -> {
                val source = PaymentMethod.DOUYIN
                // Missing keys fall back to 0 cents, an empty voucher name and a count of 1.
                val amount = bundle.getLong("settlementCents", 0L)
                val account = bundle.getString("voucherName") ?: ""
                val count = bundle.getInt("voucherCount", 1)
                fragment.onVoucherVerified(source, amount, account, count)
            }
            else -> {
                // Every id other than 0 and 1 lands here and is reported as MEITUAN.
                val src = PaymentMethod.MEITUAN
                val amount = bundle.getLong("settlementCents", 0L)
                val account = bundle.getString("voucherName") ?: ""
                val count = bundle.getInt("voucherCount", 1)
                fragment.onVoucherVerified(src, amount, account, count)
            }
        }
    }
}
