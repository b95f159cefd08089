/*
 * Renders each uiState snapshot onto the fragment's views. The loading flag swaps the progress
 * indicator and the data group. Credits fill the count and usage texts. The QR part sets the
 * image, timestamp, currentUrl and button states.
 */
package app.credits.purchase

import androidx.core.view.isVisible
import bo.run.doudou.timer.ui.discover.ReviewAssistantFragment
import kotlinx.coroutines.flow.collect

internal suspend fun ReviewAssistantFragment.collectState() {
  getViewModel().uiState.collect { state ->
    progress.isVisible = state.loading
    dataGroup.isVisible = !state.loading
    val credits = state.credits
    // With no credits summary the count shows 0 instead of staying blank.
    creditsText.text = credits?.availableCredits?.toString() ?: "0"
    usageText.text = if (credits == null) "" else buildString { append("\u603b\u8d60\u9001 "); append(credits.totalGranted); append(" \u6b21\uff0c\u5df2\u4f7f\u7528 "); append(credits.totalUsed); append(" \u6b21") }
    entryEnabledText.text = if (credits?.featureEnabled == true) "\u8f85\u5bfc\u529f\u80fd\u5df2\u5f00\u542f" else "\u8f85\u5bfc\u529f\u80fd\u672a\u5f00\u542f"
    qrUpdatedText.text = state.qr?.codeUpdatedAtText ?: ""
    qrImage.loadQrImage(state.qr)
    // Stored on the fragment so the open click reads the latest link; no QR yields an empty
    // string, which disables the open button.
    currentUrl = state.qr?.currentUrl.orEmpty()
    val hasUrl = currentUrl.isNotBlank()
    openButton.isEnabled = hasUrl
    refreshQrButton.isEnabled = !state.qrRefreshing
    refreshQrButton.text = if (state.qrRefreshing) "\u5237\u65b0\u4e2d..." else "\u5237\u65b0\u4e8c\u7ef4\u7801"
  }
}
