package app.bill.collect

import bo.run.doudou.timer.domain.model.PaymentMethod
import bo.run.doudou.timer.ui.bill.MergedBillFragment

/** Submits the entered voucher code, or [noticeTemplate] when the trimmed code is blank. */
internal suspend fun submitPaymentJob(
    fragment: MergedBillFragment,
    method: PaymentMethod,
    code: String,
    quantity: Int,
    baseCents: Long,
    noticeTemplate: String,
) {
    val vm = fragment.vm
    // Whitespace-only input counts as blank, so noticeTemplate is sent in its place.
    val trimmed = code.trim().toString()
    val finalCode = if (trimmed.isBlank()) noticeTemplate else trimmed
    vm.redeemVoucher(method, finalCode, quantity, baseCents)
}
