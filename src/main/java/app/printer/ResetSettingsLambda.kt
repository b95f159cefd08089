package app.printer

import app.order.OrderRepository

/**
 * Clears the locally stored data of [StoreViewModel] and marks the reset as done.
 */
class ResetSettingsLambda(private val viewModel: StoreViewModel) {
    suspend fun run() {
        // Orders are synced before local data is cleared; a failed sync does not stop the reset.
        runCatching { viewModel.syncManager.syncOrders() }
        viewModel.authRepository.tokenStore.prefs().edit().clear().apply()
        viewModel.authRepository.clearLocalData()
        OrderRepository.addedOrders = emptyList()
        viewModel.saving.value = true
    }
}
