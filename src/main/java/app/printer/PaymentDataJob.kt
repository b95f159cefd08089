package app.printer

import androidx.lifecycle.Z_2
import bo.run.doudou.timer.ui.settings.PaymentSettingsFragment

suspend fun paymentDataJob(fragment: PaymentSettingsFragment) {
    // Uses viewLifecycleOwner, which throws if called while the fragment has no view.
    Z_2.k(fragment.viewLifecycleOwner, ClickHandler(fragment))
}
