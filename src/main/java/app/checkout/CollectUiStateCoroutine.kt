/*
 * Refreshes the review repository for the checkout view model.
 */
package app.checkout

suspend fun collectUiState(viewModel: CheckoutViewModel) {
    viewModel.reviewRepository.refresh()
}
