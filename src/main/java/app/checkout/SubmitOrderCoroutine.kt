package app.checkout

import android.content.Context

suspend fun submitOrder(
    viewModel: CheckoutViewModel,
    orderId: String,
    state: CheckoutUiState,
    memo: String,
    waive: Boolean,
    context: Context,
) {
    // Runs outside runCatching, so a failure here reaches the caller instead of setting the
    // message.
    val storeInfo = viewModel.storeRepository.loadStore()
    runCatching {
        // No payments and a blank remark are sent, so the order keeps its remark; the caller's
        // memo goes in checkoutType. The amounts must match: no mismatch is allowed.
        viewModel.orderRepository.checkout(
            orderId = orderId,
            payments = emptyList(),
            remark = "",
            overtimeFeeCents = state.automaticOvertimeFeeCents,
            overtimeAutoFeeCents = state.automaticOvertimeFeeCents,
            overtimeActualFeeCents = state.overtimeFeeCents,
            overtimeQuantity = state.automaticOvertimePeriods,
            discountAmountCents = state.discountCents,
            freeGraceMinutes = storeInfo.freeMinutes,
            maxSessionMinutes = storeInfo.maxSessionMinutes,
            checkoutType = memo,
            printed = waive,
            allowAmountMismatch = false,
            printerBatchSize = 1
        )
    }.onSuccess {
        viewModel.finishCheckout(context, it, waive)
    }.onFailure { throwable ->
        viewModel.state.value =
            viewModel.state.value.copy(submitting = false, message = throwable.message ?: "清台失败")
    }
}
