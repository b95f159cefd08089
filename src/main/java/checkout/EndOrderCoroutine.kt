package checkout

import android.content.Context
import app.bill.collect.CheckoutState
import app.bill.collect.CheckoutViewModel
import app.bill.collect.MergedCheckoutSession

/**
 * Clears every table of the merged bill: each order is checked out as one batch with its
 * computed overtime, and its checkout receipt printed when the store prints on checkout.
 */
class EndOrderCoroutine(
    private val viewModel: CheckoutViewModel,
    private val state: CheckoutState,
    private val printOnCheckout: Boolean,
    private val context: Context,
) {
    suspend fun run() {
        runCatching {
            for (order in state.orders) {
                val fee = state.fees[order.id]
                viewModel.orderRepository.checkout(
                    orderId = order.id,
                    payments = emptyList(),
                    remark = "",
                    overtimeFeeCents = fee?.overtimeFee?.cents ?: 0L,
                    overtimeAutoFeeCents = fee?.overtimeFee?.cents,
                    overtimeActualFeeCents = fee?.overtimeFee?.cents,
                    overtimeQuantity = fee?.overtimePeriods,
                    discountAmountCents = null,
                    freeGraceMinutes = state.store.freeMinutes,
                    maxSessionMinutes = state.store.maxSessionMinutes,
                    checkoutType = "merged",
                    printed = printOnCheckout,
                    // The merged balance was checked as a whole before this runs, so one order
                    // may hold another's share.
                    allowAmountMismatch = true,
                    printerBatchSize = state.orders.size
                )
                if (printOnCheckout) {
                    viewModel.printCheckoutReceipt(context, order.id)
                }
            }
        }.onFailure { throwable ->
            // Orders checked out before the failure stay closed; the refresh drops them.
            viewModel.refreshRunningOrders()
            viewModel.state.value = viewModel.state.value.copy(busy = false, message = throwable.message ?: "清台失败")
            return
        }
        viewModel.syncManager.launchSync()
        // Every table is cleared, so the merged bill is over: the next 合并结账 picks its tables again.
        MergedCheckoutSession.orderIds = emptyList()
        viewModel.state.value = viewModel.state.value.copy(busy = false, done = true, message = "已完成清台")
    }
}
