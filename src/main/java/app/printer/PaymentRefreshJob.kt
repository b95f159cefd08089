/*
 * Feeds every authorization uiState value to a PaymentSettingsCollector created with 1.
 */
package app.printer

import bo.run.doudou.timer.ui.settings.PaymentSettingsFragment

suspend fun paymentRefreshJob(fragment: PaymentSettingsFragment) {
    fragment.getAuthorizationModel().uiState.collect(PaymentSettingsCollector(fragment, 1))
}
