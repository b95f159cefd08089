package app.subscription

import androidx.lifecycle.Z_2
import bo.run.doudou.timer.databinding.FragmentRedeemActivationBinding
import bo.run.doudou.timer.ui.subscription.RedeemActivationFragment

/**
 * Runs [RedeemActivationLoader] through the lifecycle helper for the fragment.
 */
internal class RedeemActivationCoroutine(
    private val fragment: RedeemActivationFragment,
    private val binding: FragmentRedeemActivationBinding
) {
    suspend fun run() {
        // Suspends until Z_2.k returns. The loader gets the same fragment and binding.
        Z_2.k(fragment.o(), RedeemActivationLoader(fragment, binding))
    }
}
