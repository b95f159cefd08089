package app.subscription

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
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
        // Suspends until repeatOnLifecycle returns. The loader gets the same fragment and binding.
        @Suppress("UNCHECKED_CAST")
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, RedeemActivationLoader(fragment, binding, null) as suspend CoroutineScope.() -> Unit)
    }
}
