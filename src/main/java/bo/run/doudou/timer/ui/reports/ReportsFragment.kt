/*
 * Hosts the reports screen. onViewCreated binds the view, adds a menu provider to the activity and
 * starts ReportsLauncher in the view lifecycle scope, while each onResume launches
 * ReportsRefresher in the view model's own scope. createInfoRow builds a label and value row in
 * code for callers to add to the layout.
 */
package bo.run.doudou.timer.ui.reports

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.store.DeferredProvider
import app.reports.ReportsLauncher
import app.reports.ReportsRefresher
import app.reports.OrderRecordsViewModel
import app.ui.MenuCallback
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.FragmentReportsBinding
import kotlinx.coroutines.launch

/**
 * 数据报表 Fragment
 */
class ReportsFragment : Fragment(R.layout.fragment_reports) {

    var binding: FragmentReportsBinding? = null
    val viewModel: OrderRecordsViewModel by viewModels(factoryProducer = DeferredProvider(19, this))

    override fun onResume() {
        super.onResume()
        // viewModelScope is not tied to the view, so this refresh keeps running if the view is
        // destroyed, and a new one is launched on every return to the foreground.
        viewModel.viewModelScope.launch(block = ReportsRefresher(viewModel, null))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentReportsBinding.bind(view)

        // Passing viewLifecycleOwner removes the provider when the view is destroyed, so recreated
        // views do not stack duplicate menu entries.
        requireActivity().addMenuProvider(MenuCallback(3, this), viewLifecycleOwner)

        viewLifecycleOwner.lifecycleScope.launch(block = ReportsLauncher(this, null))
    }

    fun createInfoRow(label: String, value: String): LinearLayout {
        val row = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(0, 16, 0, 16)
        }
        row.addView(TextView(requireContext()).apply {
            text = label
            // Width 0 with weight 1 gives the label all the space the value does not use, which
            // pushes the value to the right edge.
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        })
        row.addView(TextView(requireContext()).apply {
            text = value
            textSize = 16f
        })
        return row
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

}
