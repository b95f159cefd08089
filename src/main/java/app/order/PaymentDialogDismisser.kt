/*
 * Submits a payment through the bill view model and closes the settlement sheet only when
 * submission reports success; otherwise the sheet stays open.
 */
package app.order

import bo.run.doudou.timer.domain.model.PaymentMethod
import bo.run.doudou.timer.ui.order.OrderDetailFragment

/** 订单收单弹窗的收款确认关闭体。 */
class PaymentDialogDismisser(
    private val fragment: OrderDetailFragment,
    private val paymentMethod: PaymentMethod,
    private val payAmountCents: Long
) {

    /** 确认收款成功后关闭结算弹窗。 */
    suspend fun run() {
        val success = fragment.billViewModel.submitPayment(paymentMethod, payAmountCents)
        if (success) fragment.settlementSheet?.dismiss()
    }
}
