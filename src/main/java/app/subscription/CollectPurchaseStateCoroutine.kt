/*
 * Each suspending extension collects one flow of the fragment's viewModel into a
 * PurchaseEventHandler, and the mode number decides the handling.
 */
package app.subscription

suspend fun SubscriptionDialogFragment.collectToast() {
    viewModel.toasts.collect(PurchaseEventHandler(this, 1))
}

suspend fun SubscriptionDialogFragment.collectPrepay() {
    viewModel.dialogs.collect(PurchaseEventHandler(this, 2))
}

suspend fun SubscriptionDialogFragment.collectPurchaseState() {
    viewModel.uiState.collect(PurchaseEventHandler(this, 0))
}
