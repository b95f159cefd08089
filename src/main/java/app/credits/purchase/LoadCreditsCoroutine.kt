/*
 * Loads credits, then the QR code, and publishes both with loading cleared; on any exception it
 * clears loading only and emits the message or a fixed fallback.
 */
package app.credits.purchase

suspend fun LoadCreditsCoroutine(
    viewModel: ReviewAssistantViewModel
) : Unit {
    try {
        val credits = viewModel.reviewRepository.loadCredits()
        // If refreshQr throws, the credits just loaded are dropped and never published.
        val qr = viewModel.reviewRepository.refreshQr()
        viewModel.uiStateFlowMutable.value =
            viewModel.uiStateFlowMutable.value.copy(loading = false, credits = credits, qr = qr)
    } catch (error: Exception) {
        // Credits and QR code already shown are kept
        viewModel.uiStateFlowMutable.value =
            viewModel.uiStateFlowMutable.value.copy(loading = false)
        viewModel.messages.tryEmit(error.message ?: "加载失败，请稍后重试")
    }
}
