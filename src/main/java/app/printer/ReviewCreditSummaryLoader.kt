package app.printer

/**
 * Loads the review credit summary into [StoreViewModel.savedMessage].
 * When loading fails, the current value is kept.
 */
class ReviewCreditSummaryLoader(private val viewModel: StoreViewModel) {
    suspend fun load() {
        // runCatching also catches cancellation, so a cancelled load keeps the old value.
        viewModel.savedMessage.value = runCatching { viewModel.reviewRepository.loadCredits() }
            .getOrElse { viewModel.savedMessage.value }
    }
}
