package app.printer

/**
 * Loads the stores into [StoreViewModel.tableList].
 */
class StateRefreshLambda(private val viewModel: StoreViewModel) {
    suspend fun run() {
        // If fetchStores throws, the exception propagates and the list is left unchanged.
        viewModel.tableList.value = viewModel.storeRepository.fetchStores()
    }
}
