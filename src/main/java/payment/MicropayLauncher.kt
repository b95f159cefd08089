/*
 * Packs the order id, the amount in cents and the payment method's channel into the sheet's
 * arguments, then shows it under a fixed tag.
 */
package payment

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.payment.WxpayMicropayFragment
import bo.run.doudou.timer.domain.model.PaymentMethod

/** Opens the scan-the-customer's-code sheet; its result comes back under "wxpay_micropay_result". */
object MicropayLauncher {
    fun start(fragmentManager: FragmentManager, orderId: String, amountCents: Long, method: PaymentMethod) {
        val sheet = WxpayMicropayFragment()
        // The channel is the method's apiValue, not the enum itself.
        sheet.arguments = bundleOf(
            "orderId" to orderId,
            "amountCents" to amountCents,
            "channel" to method.apiValue,
        )
        sheet.show(fragmentManager, "WxpayMicropay")
    }
}
