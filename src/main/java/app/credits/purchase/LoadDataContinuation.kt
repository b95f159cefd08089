/*
 * Fetches config, credits and QR in sequence and publishes all three in one state copy.
 */
package app.credits.purchase

internal suspend fun ReviewConfigViewModel.loadReviewData() {
  try {
    val config = reviewRepository.loadConfig()
    val credits = reviewRepository.loadCredits()
    val qr = reviewRepository.loadQr()
    uiStateFlowMutable.value = uiStateFlowMutable.value.copy(
      loading = false,
      config = config,
      credits = credits,
      qr = qr
    )
  } catch (error: Exception) {
    // Any failure clears only loading, keeping earlier data, and emits the error text or a
    // fallback.
    uiStateFlowMutable.value = uiStateFlowMutable.value.copy(loading = false)
    events.tryEmit(error.message ?: "加载失败，请稍后重试")
  }
}
