/*
 * Holds one immutable snapshot of the checkout screen: the loaded order, fee lines, overtime
 * figures, discount, payment totals, group-buy verifications and submit flags. Callers change it
 * by copying it with new values.
 */
package app.checkout

import app.order.FeeLineUi
import bo.run.doudou.timer.domain.model.Order

/**
 * Money fields are Long cents. The automatic overtime fields sit beside the charged ones, so a
 * manual period count can differ from the automatic one.
 */
data class CheckoutUiState(
    val order: Order?,
    val feeLines: List<FeeLineUi>,
    val overtimeFeeCents: Long,
    val automaticOvertimeFeeCents: Long,
    val automaticOvertimePeriods: Int,
    val overtimeChargePeriods: Int,
    val overtimeAdjustable: Boolean,
    val overtimeStepFeeCents: Long,
    val discountCents: Long,
    val discountText: String,
    val overtimeMinutes: Int,
    val totalCents: Long,
    val paidCents: Long,
    val alreadyPaidCents: Long,
    val remainingCents: Long,
    val overpaidCents: Long,
    val paymentHint: String?,
    val nonTimingCents: Long,
    val groupbuyVerifications: List<GroupbuyVerificationUi>,
    val canCheckout: Boolean,
    val submitting: Boolean,
    val message: String?,
    val done: Boolean
) {
    /** Before any order is loaded: nothing to show, nothing owed. */
    constructor() : this(
        null, emptyList(), 0L, 0L, 0, 0, false, 0L, 0L, "", 0, 0L, 0L, 0L, 0L, 0L, null, 0L, emptyList(), false, false, null, false,
    )
}
