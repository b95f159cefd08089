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
        // No payments and a blank memo are sent; the caller's memo goes in remark.
        viewModel.orderService.checkout(
            orderId = orderId,
            payments = emptyList(),
            memo = "",
            overtimeFeeCents = state.automaticOvertimeFeeCents,
            overtimeLabelCents = state.automaticOvertimeFeeCents,
            overtimeMinutes = state.overtimeFeeCents,
            overtimeChargePeriods = state.automaticOvertimePeriods,
            discountCents = state.discountCents,
            freeMinutes = storeInfo.freeMinutes,
            maxSessionMinutes = storeInfo.maxSessionMinutes,
            remark = memo,
            waiveOvertime = waive,
            conflictPassword = false,
            parkingTypeId = 1
        )
    }.onSuccess {
        viewModel.printReceipt(context, it, waive)
    }.onFailure { throwable ->
        viewModel.state.value =
            viewModel.state.value.copy(submitting = false, message = throwable.message ?: "清台失败")
    }
}
