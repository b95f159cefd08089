/*
 * Feeds every payment config state value to a PaymentSettingsCollector created with 3.
 */
package app.printer

import bo.run.doudou.timer.ui.settings.PaymentSettingsFragment

suspend fun paymentSyncJob(fragment: PaymentSettingsFragment) {
    fragment.getPaymentConfigModel().state.collect(PaymentSettingsCollector(fragment, 3))
}
