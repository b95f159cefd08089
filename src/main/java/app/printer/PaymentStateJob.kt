/*
 * Feeds every settlementModel merchantStatusFlow value to a PaymentSettingsCollector created with
 * 2.
 */
package app.printer

import bo.run.doudou.timer.ui.settings.PaymentSettingsFragment

suspend fun paymentStateJob(fragment: PaymentSettingsFragment) {
    fragment.settlementModel.value.merchantStatusFlow.collect(PaymentSettingsCollector(fragment, 2))
}
