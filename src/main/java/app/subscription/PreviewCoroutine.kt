package app.subscription

import kotlin.coroutines.cancellation.CancellationException

/**
 * Loads the preview of a redeem code.
 */
internal class PreviewCoroutine(
    private val viewModel: RedeemViewModel,
    private val redeemCode: String
) {
    suspend fun run() {
        viewModel._busy.value = true
        try {
            val data = viewModel.mallRepository.previewRedeem(redeemCode)
            viewModel._events.tryEmit(RedeemPreview(data))
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            // Any other failure becomes a RedeemError event. A null message falls back to fixed text.
            viewModel._events.tryEmit(RedeemError(e.message ?: "预览失败"))
        } finally {
            // Busy is cleared on every exit path, including cancellation.
            viewModel._busy.value = false
        }
    }
}
