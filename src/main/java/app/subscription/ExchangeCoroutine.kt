/*
 * Runs a redemption as one busy period. The redeem call must succeed before the package is
 * fetched, and busy is cleared in finally whatever the outcome.
 */
package app.subscription

import kotlin.coroutines.cancellation.CancellationException

/**
 * Redeems a code, then stores the subscription of the redeemed package if it can be loaded.
 */
internal class ExchangeCoroutine(
    private val viewModel: RedeemViewModel,
    private val redeemCode: String,
    private val packageId: String
) {
    suspend fun run() {
        viewModel._busy.value = true
        try {
            viewModel.mallRepository.redeemActivation(redeemCode)
            // A failed package fetch only skips saving, and ActivationCompleted is still emitted.
            // A failed redeem skips both and emits RedeemError.
            val pkgResult = runCatching { viewModel.mallRepository.getStorePackage(packageId) }
            if (pkgResult.isSuccess) {
                val subscription = viewModel.mallRepository.toSubscriptionDto(pkgResult.getOrThrow())
                viewModel.saveSubscription(subscription)
            }
            viewModel._events.tryEmit(ActivationCompleted)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            viewModel._events.tryEmit(RedeemError(e.message ?: "兑换失败"))
        } finally {
            viewModel._busy.value = false
        }
    }
}
