package app.douyin.state

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.meituan.loadPage
import bo.run.doudou.timer.ui.meituan.MeituanVerifyLogFragment
import kotlinx.coroutines.launch

/**
 * Pages the Meituan verify log: a downward scroll that brings the last fully visible row within 3
 * of the end loads the next page, unless a load runs or nothing is left.
 */
class LogScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val fragment: MeituanVerifyLogFragment,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0) return
        val count = recyclerView.adapter?.itemCount ?: 0
        if (count == 0 || layoutManager.findLastCompletelyVisibleItemPosition() < count - 3) return
        val vm = fragment.viewModel
        val state = vm.mutableState.value
        if (state.loadingInitial || state.loadingMore || !state.hasMore) return
        // loadingMore is set before the launch, so further scrolls wait for this page.
        vm.mutableState.value = state.copy(loadingMore = true)
        vm.viewModelScope.launch {
            vm.loadPage(vm.page + 1)
        }
    }
}
