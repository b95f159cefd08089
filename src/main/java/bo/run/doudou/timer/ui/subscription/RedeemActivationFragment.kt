/*
 * Shows the activation-code redemption screen. The redeem button's click goes to ClickDispatcher
 * kind 22 with the binding and fragment, and a view-lifecycle coroutine runs
 * RedeemActivationCoroutine. confirmActivate hands a previewed result to ActionLambda. The view
 * model comes lazily from DeferredProvider kind 22, and the binding lives only between
 * onViewCreated and onDestroyView.
 */
package bo.run.doudou.timer.ui.subscription

import app.subscription.RedeemActivationCoroutine
import app.subscription.RedeemViewModel
import app.store.DeferredProvider
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import bo.run.doudou.timer.R
import bo.run.doudou.timer.data.remote.dto.SubscriptionSnapshotDto
import bo.run.doudou.timer.databinding.FragmentRedeemActivationBinding
import app.subscription.PreviewCoroutine
import androidx.lifecycle.viewModelScope
import app.prefs.ActionLambda
import app.bill.collect.ClickDispatcher
import bo.run.doudou.timer.data.remote.dto.RedeemPreviewDto
import kotlinx.coroutines.launch

class RedeemActivationFragment : Fragment(R.layout.fragment_redeem_activation) {

    var binding: FragmentRedeemActivationBinding? = null

    internal val viewModel: RedeemViewModel by viewModels(factoryProducer = DeferredProvider(22, this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val view = FragmentRedeemActivationBinding.bind(view)
        binding = view

        // The code is checked for its DDJS-XXXX-XXXX-XXXX form, then previewed before it is redeemed.
        view.redeemButton.setOnClickListener(ClickDispatcher(view, 22, this))

        // The view lifecycle scope cancels this work when the view is destroyed, before the
        // binding is cleared below.
        viewLifecycleOwner.lifecycleScope.launch { RedeemActivationCoroutine(this@RedeemActivationFragment, view).run() }
    }

    /** The slide confirm of a previewed code redeems it (ActionLambda kind 16). */
    fun confirmActivate(data: RedeemPreviewDto) = ActionLambda(this, 16, data)()

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        fun formatTables(dto: SubscriptionSnapshotDto): String {
            // Without a subscription a fixed placeholder is shown. Otherwise a missing maxTables
            // counts as 0: null gives "0 座" and 8 gives "8 座".
            if (!dto.hasSubscription) return "（暂无）"
            return "${dto.maxTables ?: 0} 座"
        }
    }
}
