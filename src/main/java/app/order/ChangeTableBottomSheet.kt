/*
 * Bottom sheet for picking a table from a four-column grid and submitting a table change for the
 * order. Tapping a table stores it in selectedTable and refreshes the status text and action
 * button. The action passes the selection to TableChangeTask, and busy locks the sheet meanwhile.
 * The sheet shares OrderViewModel with its parent fragment, loads tables and occupied ids from it,
 * and unlocks and dismisses whenever the view model's success flow emits.
 */
package app.order

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.BottomSheetChangeOrderTableBinding
import bo.run.doudou.timer.domain.model.Table
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch

class ChangeTableBottomSheet : BottomSheetDialogFragment() {

  /**
   * Scoped to the parent fragment, so the sheet and its parent share one view model;
   * requireParentFragment throws if the sheet is not hosted as a child fragment.
   */
  val viewModel: OrderViewModel by viewModels(ownerProducer = { requireParentFragment() })
  val adapter = TableAdapter { selectedTable = it;  refreshSelection() }
  var binding: BottomSheetChangeOrderTableBinding? = null
  var selectedTable: Table? = null
  private var busy = false
  val isBusy get() = busy

  /**
   * Once the dialog is shown, this clears the sheet container's background and forces it fully
   * expanded; if the design_bottom_sheet view is not found, the dialog is left as is.
   */
  override fun onCreateDialog(savedInstanceState: Bundle?) = super.onCreateDialog(savedInstanceState).apply {
    (this as BottomSheetDialog).setOnShowListener {
      val bottomSheet = findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return@setOnShowListener
      bottomSheet.setBackgroundColor(Color.TRANSPARENT)
      BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // The binding is kept so that refreshSelection and setBusy can reach the views later.
    return BottomSheetChangeOrderTableBinding.inflate(inflater, container, false).also { binding = it }.rootView
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val binding = binding ?: return
    binding.orderIdText.text = requireArguments().getString("currentTableName").orEmpty()
    binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
    binding.recyclerView.adapter = adapter
    binding.headerLayout.setOnClickListener { dismiss() }
    binding.actionText.setOnClickListener {
      val table = selectedTable ?: return@setOnClickListener
      // Taps with no selection, or while a change is already running, are ignored, so only one
      // change task is started at a time.
      if (busy) return@setOnClickListener
      setBusy(true)
      viewLifecycleOwner.lifecycleScope.launch { TableChangeTask(this@ChangeTableBottomSheet, table).run() }
    }
    refreshSelection()
    viewLifecycleOwner.lifecycleScope.launch {
      // Loading runs in a child coroutine because collecting success below suspends for as long as
      // the view lives.
      launch { viewModel.loadTableSelection().let { adapter.setTables(it.tables, it.occupiedTableIds) } }
      viewModel.success.collect {
        setBusy(false)
        dismiss()
      }
    }
  }

  fun refreshSelection() {
    val binding = binding ?: return
    binding.statusText.text = selectedTable?.name ?: "请选择"
    binding.emptyLayout.isSelected = selectedTable != null
    binding.statusText.setTextColor(
      requireContext().getColor(if (selectedTable == null) R.color.tablet_textMuted else R.color.tablet_primaryDeep)
    )
    val enabled = selectedTable != null && !busy
    binding.actionText.isEnabled = enabled
    binding.actionText.alpha = if (enabled) 1f else 0.4f
  }

  fun setBusy(value: Boolean) {
    busy = value
    // While busy, the sheet cannot be cancelled, and the header, the grid and table selection are
    // all disabled.
    isCancelable = !value
    binding?.apply {
      progressBar.visibility = if (value) View.VISIBLE else View.GONE
      headerLayout.isEnabled = !value
      recyclerView.isEnabled = !value
    }
    // The whole list is rebound only when selectability actually changes.
    if (adapter.selectable != !value) {
      adapter.selectable = !value
      adapter.notifyDataSetChanged()
    }
    refreshSelection()
  }

  fun dismissSheet() = dismiss()

  /**
   * Clearing the binding makes refreshSelection and setBusy return early once the view is gone.
   */
  override fun onDestroyView() { super.onDestroyView(); binding = null }
}
