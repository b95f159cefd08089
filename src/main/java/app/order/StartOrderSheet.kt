/*
 * Bottom sheet for starting an order: the user picks a charge item from a packages grid or an
 * open-timer grid and then slides to confirm. The binding exists only between onCreateView and
 * onDestroyView, so each method returns early without it. While the view is STARTED, five helper
 * collectors run alongside a status collector that re-evaluates the confirm control. Selection
 * starts on the first available item and keeps the user's choice across list refreshes while that
 * item still exists.
 */
package app.order

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.prefs.ActionLambda
import app.ui.SlideStyle
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.SheetStartOrderBinding
import bo.run.doudou.timer.domain.model.ChargeItem
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.crypto.tink.shaded.protobuf.t0_2
import kotlinx.coroutines.launch

class StartOrderSheet : BottomSheetDialogFragment() {
    var binding: SheetStartOrderBinding? = null
    val viewModel by viewModels<PrintReceiptViewModel> { t0_2.a(this) }
    var packages: List<ChargeItem> = emptyList()
    var openTimers: List<ChargeItem> = emptyList()
    var selectedItem: ChargeItem? = null
    /**
     * Becomes true on the first tile tap; until then refreshPackageGrids always resets to the
     * default selection.
     */
    private var userSelected = false
    private var pendingOpenAsNew = false
    /** Set once the store's printOnStart has been applied to the print check box. */
    var pendingFlag = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = binding ?: return
        viewModel.contextProvider = { requireContext() }

        b.slideToConfirmView.setStyle(SlideStyle.PRIMARY)
        b.slideToConfirmView.setLabel(getString(R.string.slide_start_timing))
        b.slideToConfirmView.onConfirm = {
            submitStart()
        }
        b.closeButton.setOnClickListener {
            dismiss()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels all these collectors when the view drops below STARTED and
            // relaunches them when it returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { collectTableName(this@StartOrderSheet) }
                launch { collectPackages(this@StartOrderSheet) }
                launch { collectOpenTimers(this@StartOrderSheet) }
                launch { collectStartOrderResult(this@StartOrderSheet) }
                launch { collectStore(this@StartOrderSheet) }
                viewModel.statusReadOnly.collect {
                    refreshConfirmButton()
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener {
                // Opens the sheet fully expanded rather than at its peek height.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    private fun submitStart() {
        ActionLambda(this, 14, binding).invoke()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SheetStartOrderBinding.inflate(inflater, container, false)
        return binding!!.`root`
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so views are not held after destruction; later callbacks check it for
        // null.
        binding = null
    }

    fun refreshPackageGrids() {
        val b = binding ?: return
        val defaultSelection = packages.firstOrNull() ?: openTimers.firstOrNull()
        // Example: packages empty, timers [T1, T2], user picked T2, which a refresh then removes;
        // find fails, so the selection falls back to T1.
        val activeSelection = when {
            !userSelected -> defaultSelection
            else -> selectedItem?.let { selected ->
                (packages + openTimers).find { it.id == selected.id }
            } ?: defaultSelection
        }
        selectedItem = activeSelection
        val selectedId = activeSelection?.id

        // Tap callbacks re-read binding because they can fire after the view is gone.
        b.gridPackages.setItems(packages, selectedId, enabled = true) { item ->
            binding?.let { bb ->
                selectedItem = item
                userSelected = true
                bb.gridPackages.setSelectedId(item.id)
                bb.gridOpenTimers.setSelectedId(item.id)
            }
        }
        b.gridOpenTimers.setItems(openTimers, selectedId, enabled = true) { item ->
            binding?.let { bb ->
                selectedItem = item
                userSelected = true
                bb.gridPackages.setSelectedId(item.id)
                bb.gridOpenTimers.setSelectedId(item.id)
            }
        }
    }

    fun refreshConfirmButton() {
        val b = binding ?: return
        // noTile and canStart are exact opposites: with no items the hint shows and confirm stays
        // disabled, as it also does while submitting.
        val noTile =  packages.isEmpty() && openTimers.isEmpty()
        b.emptyHint.setVisibility(if (noTile) View.VISIBLE else View.GONE)
        val canStart =  (packages.isNotEmpty() || openTimers.isNotEmpty())
        val submitting = viewModel.statusReadOnly.value.submitting
        b.slideToConfirmView.setEnabled(canStart && !submitting)
    }
}
