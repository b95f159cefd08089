/*
 * Immutable record of one group-buy verification: channel, voucher, count and amount in cents.
 */
package app.checkout

import bo.run.doudou.timer.domain.model.PaymentMethod

data class GroupbuyVerificationUi(
    val id: String,
    val channel: PaymentMethod,
    val voucherName: String?,
    val voucherCount: Int,
    val amountCents: Long,
)
