package app.printer

import bo.run.doudou.timer.ui.settings.PaymentSettingsFragment

/**
 * Collects the payment settings state into a [PaymentSettingsCollector].
 */
internal class PaymentSettingsLoader(
    private val fragment: PaymentSettingsFragment
) {
    suspend fun run() {
        // Suspends while collecting, and each emitted state goes to the collector.
        fragment.getPaymentMethodsModel().state.collect(PaymentSettingsCollector(fragment, 0))
    }
}
