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

/**
 * Shows filter chips and a grid of table cards driven by DashboardViewModel.uiState.
 */
class DashboardFragment : Fragment(R.layout.fragment_dashboard) {

    private var binding: FragmentDashboardBinding? = null
    private val viewModel: DashboardViewModel by viewModels {
        viewModelFactory {
            initializer { DashboardViewModel(requireActivity().application) }
        }
    }

    private lateinit var adapter: TableCardAdapter
    private var tables: List<FilterOption>? = null
    private var selectedTables: List<FilterOption>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentDashboardBinding.bind(view)
        this.binding = binding
        // A new view starts with empty chip rows, so these caches are cleared to force both rows
        // to rebuild on the first state.
        tables = null
        selectedTables = null

        adapter = TableCardAdapter(::onTableClick)

        // There is one column per 180dp of width, with at least 3. So 600dp gives 3 and 800dp
        // gives 4.
        val columns = (resources.configuration.screenWidthDp / 180).coerceAtLeast(3)
        val layoutManager = GridLayoutManager(requireContext(), columns)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.itemAnimator = null  // Disable diff animation

        binding.refreshLayout.setOnRefreshListener {
            viewModel.refresh()
        }

        binding.emptyText.isSelected = true

        // On success the data refreshes silently. On failure a toast appears only if a message
        // came back; an empty message shows nothing.
        parentFragmentManager.setFragmentResultListener("startOrderResult", viewLifecycleOwner) { _, bundle ->
            val success = bundle.getBoolean("success", false)
            val message = bundle.getString("message") ?: ""
            if (success) {
                viewModel.refreshSilent()
            } else if (message.isNotEmpty()) {
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                val viewBinding = this@DashboardFragment.binding ?: return@collect
                viewBinding.refreshLayout.isRefreshing = state.isLoadingTables

                // populateChips removes and recreates every chip, so it runs only when the list
                // differs by equality.
                if (state.tables != tables) {
                    tables = state.tables
                    populateChips(
                        viewBinding.zoneChips,
                        state.tables,
                        viewModel::selectZone
                    )
                }

                if (state.selectedTables != selectedTables) {
                    selectedTables = state.selectedTables
                    populateChips(
                        viewBinding.tableChips,
                        state.selectedTables,
                        viewModel::toggleTable
                    )
                }

                if (state.cards != adapter.items) {
                    adapter.items = state.cards
                }
            }
        }
    }

    private fun onTableClick(card: TableCard) {
        viewModel.onTableClick(card)
    }

    override fun onResume() {
        super.onResume()
        val viewModel = viewModel
        viewModel.active = true
        // A fetch starts only when none is tracked. onPause cancels and clears the job, so each
        // resume can check again.
        if (viewModel.noticesJob == null) {
            // Skip the fetch if the last one was less than an hour ago
            val fetchedRecently = viewModel.lastNoticesFetchAt > 0L &&
                System.currentTimeMillis() - viewModel.lastNoticesFetchAt < 3600000L
            if (!fetchedRecently) {
                // The job lives in viewModelScope rather than the view scope, so only onPause
                // stops it.
                viewModel.noticesJob = viewModel.viewModelScope.launch {
                    viewModel.fetchNotices()
                }
            }
        }
        // If data already exists it is reloaded; otherwise the first load runs.
        if (viewModel.data.value != null) {
            viewModel.reload()
        } else {
            viewModel.load()
        }
    }

    override fun onPause() {
        val viewModel = viewModel
        // Polling and the notices fetch stop before super.onPause, while the fragment is still
        // paused-in-progress.
        viewModel.active = false
        viewModel.noticesJob?.cancel()
        viewModel.noticesJob = null
        viewModel.stopPolling()
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun populateChips(
        container: LinearLayout,
        options: List<FilterOption>,
        onClick: (FilterOption) -> Unit
    ) {
        container.removeAllViews()
        val dp = resources.displayMetrics.density
        @ColorInt val countGray = ResourcesCompat.getColor(resources, 2131034930, null)
        @ColorInt val countBlue = ResourcesCompat.getColor(resources, 2131034936, null)
        options.forEach { option ->
            @ColorInt val countColor = if (option.selected) countBlue else countGray
            val chip = TextView(requireContext()).apply {
                // The chip text is the name, a space, then the count, and only the count gets the
                // spans. For "A 12" that means just "12" at 80% size, blue when selected and gray
                // otherwise.
                text = SpannableStringBuilder(option.name).apply {
                    append(" ")
                    val start = length
                    append(option.count.toString())
                    setSpan(RelativeSizeSpan(0.8f), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(ForegroundColorSpan(countColor), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                textSize = 12f
                gravity = Gravity.CENTER
                isSelected = option.selected
                setTextColor(ResourcesCompat.getColor(resources, R.color.chip_text, null))
                setBackgroundResource(R.drawable.bg_chip)
                // Padding is 10dp horizontal and 3dp vertical, which at density 2 is 20px and 6px.
                setPadding((10 * dp).toInt(), (3 * dp).toInt(), (10 * dp).toInt(), (3 * dp).toInt())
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
