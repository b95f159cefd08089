/*
 * Shows a verification log list in a RecyclerView. On view creation it starts the first-page load
 * through the view model, but only when the view model holds no items and no initial load is
 * running. It then renders each uiState emission into the adapter, progress bar and status text.
 * Items and the page counter live in the view model, so they survive view recreation. The adapter
 * stays in the fragment.
 */
package bo.run.doudou.timer.ui.meituan

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.douyin.state.LogScrollListener
import app.meituan.VerifyLogAdapter
import app.meituan.VerifyLogViewModel
import app.meituan.loadFirstPage
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.FragmentVerifyLogBinding
import app.store.DeferredProvider
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MeituanVerifyLogFragment : Fragment(R.layout.fragment_verify_log) {

    private var binding: FragmentVerifyLogBinding? = null
    internal val viewModel: VerifyLogViewModel by viewModels(factoryProducer = DeferredProvider(16, this))
    /**
     * Held by the fragment, not the view, so onDestroyView must detach it from the RecyclerView.
     */
    private val adapter = VerifyLogAdapter(VerifyLogAdapter.DIFF_CALLBACK)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = FragmentVerifyLogBinding.bind(view)
        binding = b

        val lm = LinearLayoutManager(requireContext())
        b.recyclerView.layoutManager = lm
        b.recyclerView.adapter = adapter
        b.recyclerView.addOnScrollListener(
            LogScrollListener(lm, this),
        )

        // 列表为空且未在加载时，从第一页开始加载
        if (viewModel.uiState.value.items.isEmpty()) {
            val vm = viewModel
            val state = vm.mutableState
            // Guards against starting a second load while one is in progress.
            if (!state.value.loadingInitial) {
                // The page resets to 0, and loadingInitial is set before the launch so the next
                // emission already shows the progress bar.
                vm.page = 0
                state.value = state.value.copy(loadingInitial = true)
                // Runs in the view model's scope, so the load is not cancelled with the view.
                vm.viewModelScope.launch {
                    vm.loadFirstPage()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels an unfinished render block when a newer state arrives.
            viewModel.uiState.collectLatest { ui ->
                val b = binding ?: return@collectLatest
                adapter.submitList(ui.items)
                b.progressBar.visibility = if (ui.loadingInitial) View.VISIBLE else View.GONE
                b.statusText.visibility =
                    if (!ui.loadingInitial && ui.items.isEmpty()) View.VISIBLE else View.GONE
                b.statusText.text = ui.message
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detached because the adapter field outlives this view.
        binding?.recyclerView?.adapter = null
        binding = null
    }
}
