/*
 * Shows past orders in a vertical list. onViewCreated binds the view, gives the RecyclerView a
 * LinearLayoutManager and the fragment's adapter, attaches DateNavClickListener with indexes 0 to
 * 2 to three views, and runs OrderHistoryLauncher in a coroutine tied to the view lifecycle. The
 * binding field is non-null only between onViewCreated and onDestroyView, so the helpers that read
 * it with !! must run inside that window.
 */
package bo.run.doudou.timer.ui.order

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.store.DeferredProvider
import app.order.DateNavClickListener
import app.order.OrderAdapter
import app.order.OrderHistoryCallback
import app.order.OrderHistoryLauncher
import app.order.OrderSummaryViewModel
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.FragmentOrderHistoryBinding
import kotlinx.coroutines.launch

/**
 * 历史订单 Fragment
 */
class OrderHistoryFragment : Fragment(R.layout.fragment_order_history) {

    var binding: FragmentOrderHistoryBinding? = null
    val viewModel: OrderSummaryViewModel by viewModels(factoryProducer = DeferredProvider(18, this))
    /**
     * Created once per fragment instance, so the same adapter and its items are reattached to each
     * new RecyclerView when the view is recreated.
     */
    val adapter: OrderAdapter = OrderAdapter(OrderHistoryCallback(this, 0))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentOrderHistoryBinding.bind(view)
        this.binding = binding

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter

        setupDateNavigation()
        setupLifecycleObservers()
    }

    private fun setupDateNavigation() {
        binding!!.container.setOnClickListener(DateNavClickListener(this, 0))
        binding!!.trailingImage.setOnClickListener(DateNavClickListener(this, 1))
        binding!!.leadingImage.setOnClickListener(DateNavClickListener(this, 2))
    }

    private fun setupLifecycleObservers() {
        // Because this runs in the view lifecycle scope, the coroutine is cancelled when the view
        // is destroyed and a fresh one starts with each new view.
        viewLifecycleOwner.lifecycleScope.launch { OrderHistoryLauncher(this@OrderHistoryFragment).run() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

}
