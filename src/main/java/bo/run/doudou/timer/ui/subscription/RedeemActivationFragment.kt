package bo.run.doudou.timer.ui.subscription

import app.subscription.RedeemActivationCoroutine
import app.subscription.RedeemViewModel
import app.factory.ViewModelFactoryProducer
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
import kotlinx.coroutines.launch

class RedeemActivationFragment : Fragment(R.layout.fragment_redeem_activation) {

    /**
     * Set in onViewCreated and cleared in onDestroyView; null while no view exists.
     */
    var binding: FragmentRedeemActivationBinding? = null

    internal val viewModel: RedeemViewModel by viewModels(factoryProducer = ViewModelFactoryProducer(22, this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val view = FragmentRedeemActivationBinding.bind(view)
        binding = view

        view.redeemButton.setOnClickListener {
            // A blank code or a request in flight sends nothing; the code is previewed before it is redeemed.
            val code = view.codeInput.text?.toString()?.trim().orEmpty()
            if (code.isEmpty() || viewModel.busy.value) return@setOnClickListener
            viewModel.viewModelScope.launch { PreviewCoroutine(viewModel, code).run() }
        }

        viewLifecycleOwner.lifecycleScope.launch { RedeemActivationCoroutine(this@RedeemActivationFragment, view).run() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /**
         * Without a subscription this returns the placeholder even if maxTables is set. A null
         * maxTables shows as 0, and maxTables 5 gives "5 座".
         */
        fun formatTables(dto: SubscriptionSnapshotDto): String {
            if (!dto.hasSubscription) return "（暂无）"
            return "${dto.maxTables ?: 0} 座"
        }
    }
}
