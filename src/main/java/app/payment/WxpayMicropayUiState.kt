/*
 * Immutable snapshot of the micropay sheet's state; each update replaces it through copy with only
 * the changed fields.
 */
package app.payment

import bo.run.doudou.timer.domain.model.PaymentMethod

data class WxpayMicropayUiState(
    val step: WxpayMicropayStep,
    val submitting: Boolean,
    val tradeId: String?,
    val payingHint: String,
    val payingSeconds: Int,
    val canReverse: Boolean,
    val error: String?,
    val paidCents: Long,
    val paymentMethod: PaymentMethod
)
