/*
 * Reloads the QR and clears qrRefreshing on success or failure, re-enabling refresh; failures emit
 * the error text or a fallback.
 */
package app.credits.purchase

internal suspend fun ReviewConfigViewModel.loadQr() {
  try {
    val qr = reviewRepository.loadQr()
    uiStateFlowMutable.value = uiStateFlowMutable.value.copy(
      qrRefreshing = false,
      qr = qr
    )
  } catch (error: Exception) {
    uiStateFlowMutable.value = uiStateFlowMutable.value.copy(qrRefreshing = false)
    events.tryEmit(error.message ?: "刷新二维码失败")
  }
}
