/*
 * Shows the verification log as a paged list. While the view is started, the view model's uiState
 * items are pushed into a diffing list adapter. Scrolling down near the end asks the view model
 * for the next page. A first load is requested only when the view model holds no items yet.
 */
package bo.run.doudou.timer.ui.douyin

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.FragmentVerifyLogBinding
import app.store.DeferredProvider
import kotlinx.coroutines.launch
import app.douyin.state.DouyinListAdapter
import app.douyin.state.VerifyLogViewModel

/**
 * 抖音数据验证记录列表页。
 */
class DouyinVerifyLogFragment : Fragment(R.layout.fragment_verify_log) {

    private var binding: FragmentVerifyLogBinding? = null

    private val viewModel: VerifyLogViewModel by viewModels(factoryProducer = DeferredProvider(11, this))

    private val adapter = DouyinListAdapter(DouyinListAdapter.VERIFY_LOG_DIFF, 1)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = FragmentVerifyLogBinding.bind(view)
        binding = b

        val layoutManager = LinearLayoutManager(requireContext())
        b.recyclerView.apply {
            this.layoutManager = layoutManager
            adapter = this@DouyinVerifyLogFragment.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    // Only downward scrolls count; with 20 items, the last fully visible position
                    // reaching 17 calls loadMore, and an empty list never does.
                    if (dy <= 0) return
                    val last = layoutManager.findLastCompletelyVisibleItemPosition()
                    if (this@DouyinVerifyLogFragment.adapter.itemCount > 0 && last >= this@DouyinVerifyLogFragment.adapter.itemCount - 3) {
                        viewModel.loadMore()
                    }
                }
            })
        }

        // 列表为空时，初次进入自动拉取一次
        if (viewModel.uiState.value.items.isEmpty()) {
            // The view model outlives the view, so returning to this page keeps the loaded items
            // and skips this refresh.
            viewModel.refreshData()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    adapter.submitList(state.items)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is a fragment field that outlives the view, so it is detached from the old
        // RecyclerView before the binding is dropped.
        binding?.recyclerView?.adapter = null
        binding = null
    }
}
