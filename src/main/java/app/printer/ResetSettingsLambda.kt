package app.printer

import app.bill.collect.MergedCheckoutSession

/**
 * Clears the locally stored data of [StoreViewModel] and marks the reset as done.
 */
class ResetSettingsLambda(private val viewModel: StoreViewModel) {
    suspend fun run() {
        // Orders are synced before local data is cleared; a failed sync does not stop the reset.
        runCatching { viewModel.syncManager.syncOrders() }
        viewModel.authRepository.tokenStore.getPrefs().edit().clear().apply()
        viewModel.authRepository.clearLocalData()
        MergedCheckoutSession.orderIds = emptyList()
        viewModel.mutableSaving.value = true
    }
}
