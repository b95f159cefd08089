/*
 * Drives the subscription screen. It wires four click targets to SubscriptionClickListener kinds 0
 * to 3 and opens the redeem screen from a button found by id. It asks the view model to refresh
 * both on view creation and whenever a "buy_package_result" fragment result arrives. A
 * view-lifecycle coroutine then runs runLifecycleCollection. formatRemaining turns the expiry time
 * into a day count or an expired text, and formatSubscription gives a one-line summary of table
 * count and plan name.
 */
package bo.run.doudou.timer.ui.subscription

import androidx.fragment.app.setFragmentResultListener
import app.store.DeferredProvider
import app.subscription.runLifecycleCollection
import app.subscription.SubscriptionClickListener
import app.subscription.SubscriptionViewModel
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.FragmentSubscriptionBinding
import bo.run.doudou.timer.domain.model.Subscription
import bo.run.doudou.timer.domain.model.SubscriptionPlan
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

class SubscriptionFragment : Fragment(R.layout.fragment_subscription) {

    var binding: FragmentSubscriptionBinding? = null
    var initialized = false
    val viewModel: SubscriptionViewModel by viewModels(factoryProducer = DeferredProvider(23, this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val view = FragmentSubscriptionBinding.bind(view)
        binding = view

        view.firstButton.setOnClickListener(SubscriptionClickListener(this, 0))
        view.button1.setOnClickListener(SubscriptionClickListener(this, 1))
        view.firstImage.setOnClickListener(SubscriptionClickListener(this, 2))
        view.secondButton.setOnClickListener(SubscriptionClickListener(this, 3))
        // The activation-code screen, which nothing else opens; it comes back here with navigateUp.
        requireView().findViewById<View>(R.id.btnRedeemCode)!!.setOnClickListener {
            findNavController().navigate(R.id.redeemActivationFragment)
        }

        // The key must match the one passed to setFragmentResult by the screen that sends the
        // result, or no refresh happens.
        setFragmentResultListener("buy_package_result") { _, _ -> viewModel.refreshSubscription() }

        // Refreshes at once too, so current data shows without waiting for a result.
        viewModel.refreshSubscription()

        viewLifecycleOwner.lifecycleScope.launch { runLifecycleCollection() }
    }

    fun formatRemaining(subscription: Subscription?): String {
        // The FREE plan has no countdown text, and a null subscription also yields an empty string
        // on the next line.
        if (subscription?.plan == SubscriptionPlan.FREE) return ""
        subscription ?: return ""
        val millis = subscription.expiredAtMillis - System.currentTimeMillis()
        if (millis <= 0) return getString(R.string.subscription_expired)
        // toDays truncates, so 1.9 days left (about 164,160,000 ms) shows as 1, and anything under
        // 24 hours shows as 0.
        val days = TimeUnit.MILLISECONDS.toDays(millis).toInt()
        val daysLeftText = if (days < 0) 0 else days.toInt()
        return getString(R.string.subscription_days_left, daysLeftText)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        fun formatSubscription(subscription: Subscription?): String {
            // Null shows a dash. Otherwise, for example, maxTables 10 with plan display name X
            // gives "10 座 · X".
            return if (subscription == null) {
                "—"
            } else {
                "${subscription.maxTables} 座 · ${subscription.plan.displayName}"
            }
        }
    }
}
