package app.printer

import android.view.View
import bo.run.doudou.timer.databinding.FragmentPaymentSettingsBinding
import bo.run.doudou.timer.ui.settings.PaymentSettingsFragment
import com.google.crypto.tink.shaded.protobuf.u0_2

/**
 * Click listener for the micropay rows of [PaymentSettingsFragment].
 * [action] 0 handles the WeChat Pay row, any other value the Alipay row.
 */
class PaymentSettingsMicropayClickListener(
    private val fragment: PaymentSettingsFragment,
    private val binding: FragmentPaymentSettingsBinding,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            // Each row passes its own key together with its matching binding view; these pairs
            // must stay aligned.
            0 -> u0_2.k(fragment, "wxpay_micropay", binding.extraButton)
            else -> u0_2.k(fragment, "alipay_micropay", binding.secondButton)
        }
    }
}
