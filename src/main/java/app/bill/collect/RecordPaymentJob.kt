package app.bill.collect

import bo.run.doudou.timer.domain.model.PaymentMethod
import bo.run.doudou.timer.ui.bill.MergedBillFragment

/** Passes the paid amount and its channel to the view model. */
internal suspend fun recordPaymentJob(fragment: MergedBillFragment, method: PaymentMethod, paidCents: Long) {
    val vm = fragment.vm
    // No amount check here. PaidCentsListener calls this only with positive amounts.
    vm.charge(method, paidCents)
}
