/*
 * Asks the repository to refresh the QR and clears qrRefreshing either way; failures post the
 * error text or a fallback on messages.
 */
package app.credits.purchase

internal suspend fun ReviewAssistantViewModel.refreshQr() {
  try {
    val qr = reviewRepository.refreshQr()
    uiStateFlowMutable.value = uiStateFlowMutable.value.copy(qrRefreshing = false, qr = qr)
  } catch (error: Exception) {
    uiStateFlowMutable.value = uiStateFlowMutable.value.copy(qrRefreshing = false)
    messages.tryEmit(error.message ?: "刷新二维码失败")
  }
}
