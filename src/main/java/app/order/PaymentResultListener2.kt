/*
 * Receives a payment fragment result and records it in the fragment's view lifecycle scope.
 */
package app.order

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import bo.run.doudou.timer.domain.model.PaymentMethod
import bo.run.doudou.timer.ui.order.OrderDetailFragment
import kotlinx.coroutines.launch

internal class PaymentResultListener2(
    private val fragment: OrderDetailFragment
) : (String, Bundle) -> Unit {
    override fun invoke(key: String, bundle: Bundle) {
        val amountCents = bundle.getLong("paidCents", 0L)
        val channel = bundle.getString("channel")
        // A missing or unrecognised channel falls back to WECHAT_MICROPAY.
        val paymentMethod = PaymentMethod.fromApi(channel) ?: PaymentMethod.WECHAT_MICROPAY
        // A missing paidCents reads as 0, so only positive amounts reach recordPayment.
        if (amountCents > 0L) {
            fragment.viewLifecycleOwner.lifecycleScope.launch { recordPayment(fragment, paymentMethod, amountCents) }
        }
    }
}
