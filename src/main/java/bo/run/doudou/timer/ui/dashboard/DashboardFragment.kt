/*
 * Shows the table board: a grid of table cards plus two rows of filter chips, all redrawn from the
 * view model's uiState flow, with pull-to-refresh forwarded to the view model. Tapping a card
 * either navigates to its order detail or opens a start sheet, whose outcome returns as the
 * "startOrderResult" fragment result. onResume starts the live work kept on the view model: the
 * notice timer, a notices fetch held to once an hour, the loading indicator and the server poll.
 * onPause stops the timer, the fetch and the poll. The binding is held only between onViewCreated
 * and onDestroyView, and the state collector skips its work while the binding is null.
 */
package bo.run.doudou.timer.ui.dashboard

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.GridLayoutManager
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.FragmentDashboardBinding
import kotlinx.coroutines.launch
import app.dashboard.DashboardViewModel
import app.dashboard.FilterOption
import app.dashboard.TableCardAdapter
import app.dashboard.TableCard
import app.order.StartOrderSheet
import app.dashboard.LoadState
import app.dashboard.fetchServerNotices
import app.dashboard.hideLoading
import app.dashboard.pollDashboard
import app.dashboard.showLoading
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.store.DeferredProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.dashboard.collectBanner
import app.dashboard.collectFilter
import app.dashboard.collectRefresh
import app.dashboard.collectState
import app.dashboard.collectToast

class DashboardFragment : Fragment(R.layout.fragment_dashboard) {

    /**
     * Non-null only while the view exists; onDestroyView clears it so the fragment holds no views
     * after they are gone.
     */
    var binding: FragmentDashboardBinding? = null
    val viewModel: DashboardViewModel by viewModels(factoryProducer = DeferredProvider(8, this))

    lateinit var adapter: TableCardAdapter
    /**
     * Last status option list drawn into the left panel, compared by equality so those chips are
     * rebuilt only when the options change.
     */
    var tables: List<FilterOption>? = null
    /**
     * Last prefix option list drawn into the right panel, compared the same way.
     */
    var selectedTables: List<FilterOption>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentDashboardBinding.bind(view)
        this.binding = binding
        // Cleared for each new view, so the first state always fills the fresh panels even when
        // its options equal those of an earlier view.
        tables = null
        selectedTables = null

        adapter = TableCardAdapter(::onTableClick)

        // One column per 180 dp of screen width, never fewer than 3: 600 dp gives 3 columns and
        // 900 dp gives 5.
        val columns = (resources.configuration.screenWidthDp / 180).coerceAtLeast(3)
        val layoutManager = GridLayoutManager(requireContext(), columns)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.itemAnimator = null  // Disable diff animation

        binding.refreshLayout.setOnRefreshListener {
            viewModel.refresh()
        }

        binding.emptyText.isSelected = true

        // A successful start hides the loading indicator. A failure with a message shows a toast,
        // and a failure without one is silent. The listener is bound to the view lifecycle, so it
        // is removed together with the view.
        parentFragmentManager.setFragmentResultListener("startOrderResult", viewLifecycleOwner) { _, bundle ->
            val success = bundle.getBoolean("success", false)
            val message = bundle.getString("message") ?: ""
            if (success) {
                // Launched on the view model's scope, so the view's destruction does not cancel
                // it.
                viewModel.viewModelScope.launch { hideLoading(viewModel) }
            } else if (message.isNotEmpty()) {
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Runs for the view's lifetime; a state that arrives after the binding has been
            // cleared is skipped.
            viewModel.uiState.collect { state ->
                val viewBinding = this@DashboardFragment.binding ?: return@collect

                if (state.statusOptions != tables) {
                    tables = state.statusOptions
                    populateChips(
                        viewBinding.leftPanel,
                        state.statusOptions,
                        viewModel::selectStatusFilter
                    )
                }

                if (state.prefixOptions != selectedTables) {
                    selectedTables = state.prefixOptions
                    populateChips(
                        viewBinding.rightPanel,
                        state.prefixOptions,
                        viewModel::selectPrefixFilter
                    )
                }

                // The card list is submitted only when it differs by equality from the adapter's
                // current list.
                if (state.cards != adapter.currentList) {
                    adapter.submitList(state.cards)
                }
            }
        }
        startCollectors()
    }

    /** The board's collectors (state and notices, banner, refresh indicator, messages, connection) while the view is started. */
    private fun startCollectors() = viewLifecycleOwner.lifecycleScope.launch {
        // Collectors are cancelled each time the view stops and launched again on each start.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch { collectState() }
            launch { collectBanner() }
            launch { collectFilter() }
            launch { collectRefresh() }
            launch { collectToast() }
        }
    }

    private fun onTableClick(card: TableCard) {
        // A table with a running order opens its detail; any other opens the start sheet for it
        // on the manager whose "startOrderResult" this screen listens to.
        val orderId = card.orderId
        if (orderId != null) {
            findNavController().navigate(R.id.orderDetailFragment, bundleOf("orderId" to orderId))
        } else {
            StartOrderSheet().apply { arguments = bundleOf("tableId" to card.tableId) }
                .show(parentFragmentManager, "StartOrderSheet")
        }
    }

    override fun onResume() {
        super.onResume()
        val viewModel = viewModel
        viewModel.active = true
        // A notice paused with the board runs out its remaining time; else the next queued one shows.
        viewModel.startTimer()
        viewModel.showNextNotice()
        // A non-null job means a fetch was started and not yet cleared by onPause, so no second
        // one is launched.
        if (viewModel.noticesJob == null) {
            // Skip the fetch if the last one was less than an hour ago
            val fetchedRecently = viewModel.lastNoticesFetchAt > 0L &&
                System.currentTimeMillis() - viewModel.lastNoticesFetchAt < 3600000L
            if (!fetchedRecently) {
                viewModel.noticesJob = viewModel.viewModelScope.launch {
                    fetchServerNotices(viewModel)
                }
            }
        }
        // Any load state other than UNKNOWN hides the loading indicator; UNKNOWN shows it.
        if (viewModel.loadState.value != LoadState.UNKNOWN) {
            viewModel.viewModelScope.launch { hideLoading(viewModel) }
        } else {
            viewModel.viewModelScope.launch { showLoading(viewModel) }
        }
        // Checks the server every 8 s while resumed; onPause stops it.
        viewModel.pollJob = lifecycleScope.launch { pollDashboard(this@DashboardFragment) }
    }

    override fun onPause() {
        val viewModel = viewModel
        viewModel.active = false
        viewModel.pauseTimer()
        viewModel.noticesJob?.cancel()
        viewModel.noticesJob = null
        // Undoes onResume step by step: marks the board inactive, pauses the notice timer, cancels
        // the notice fetch and nulls its job so the next resume may fetch again, then stops
        // polling.
        viewModel.stopPolling()
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun populateChips(
        container: LinearLayout,
        options: List<FilterOption>,
        onClick: (FilterOption) -> Unit
    ) {
        // Chips are rebuilt from scratch on each call, so n options always yield exactly n child
        // views.
        container.removeAllViews()
        val dp = resources.displayMetrics.density
        // Both count colours are resolved once per call rather than once per chip.
        @ColorInt val countGray = ResourcesCompat.getColor(resources, 2131034930, null)
        @ColorInt val countBlue = ResourcesCompat.getColor(resources, 2131034936, null)
        options.forEach { option ->
            @ColorInt val countColor = if (option.selected) countBlue else countGray
            val chip = TextView(requireContext()).apply {
                // The chip text is the name, a space, then the count drawn at 80% size in the
                // selected or unselected count colour; for name "A" and count 3 only the "3" is
                // styled.
                text = SpannableStringBuilder(option.name).apply {
                    append(" ")
                    val start = length
                    append(option.count.toString())
                    setSpan(RelativeSizeSpan(0.8f), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(ForegroundColorSpan(countColor), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                textSize = 12f
                gravity = Gravity.CENTER
                // Carries the option's state into the view's selected state, which the text colour
                // and background resources can react to.
                isSelected = option.selected
                setTextColor(ResourcesCompat.getColor(resources, R.color.chip_text, null))
                setBackgroundResource(R.drawable.bg_chip)
                // 10 dp by 3 dp of padding converted to pixels; at density 2.5 this gives 25 by 7
                // px, because the conversion truncates.
                setPadding((10 * dp).toInt(), (3 * dp).toInt(), (10 * dp).toInt(), (3 * dp).toInt())
                // The captured option goes to the view model; the chips are redrawn from a later
                // state whose options differ.
                setOnClickListener { onClick(option) }
            }
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                marginEnd = (6 * dp).toInt()
            }
            container.addView(chip, lp)
        }
    }
}
