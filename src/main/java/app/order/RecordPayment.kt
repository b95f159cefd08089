package app.order

import bo.run.doudou.timer.domain.model.PaymentMethod
import bo.run.doudou.timer.ui.order.OrderDetailFragment

/** Books a payment the micropay screen reported as paid on the order's checkout view model. */
internal suspend fun recordPayment(fragment: OrderDetailFragment, method: PaymentMethod, paidCents: Long) {
    // PaymentResultListener2 calls this only with positive amounts; submitPayment keeps its own checks.
    fragment.billViewModel.submitPayment(method, paidCents)
}
