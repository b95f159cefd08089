package app.bill.collect

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import bo.run.doudou.timer.domain.model.PaymentMethod
import bo.run.doudou.timer.ui.bill.MergedBillFragment
import kotlinx.coroutines.launch

/**
 * Fragment-result listener for a paid amount. The channel falls back to
 * WECHAT_MICROPAY when missing or unknown; a positive amount is recorded with
 * [recordPaymentJob] on the view lifecycle's scope.
 */
internal class PaidCentsListener(
    private val fragment: MergedBillFragment,
) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        val paidCents = bundle.getLong("paidCents", 0L)
        val rawChannel = bundle.getString("channel")
        val channel = PaymentMethod.fromApi(rawChannel) ?: PaymentMethod.WECHAT_MICROPAY
        // Zero, negative or missing amounts are dropped with no charge recorded.
        if (paidCents > 0L) {
            // On the view lifecycle scope, the charge is cancelled if the view is destroyed first.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                recordPaymentJob(fragment, channel, paidCents)
            }
        }
    }
}
