/*
 * Lets the user pick a different charge package for an order, previews how the overtime subtotal
 * would change, and confirms the choice. Picking a charge goes through onChargeSelected, which
 * stores it, marks it in both package grids, redraws and starts a coroutine that resolves its
 * price. setLoading locks the sheet while work runs. refreshUi renders everything from
 * selectedCharge, pendingFee, loading and formatter. binding is non-null only between onCreateView
 * and onDestroyView, so every UI method checks it first.
 */
package app.order

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.BottomSheetChangeOrderPackageBinding
import bo.run.doudou.timer.domain.model.ChargeItem
import app.ui.DialogShowListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.crypto.tink.shaded.protobuf.AppUtils
import com.google.crypto.tink.shaded.protobuf.u0_2
import kotlinx.coroutines.launch

class ChangeOrderPackageSheet : BottomSheetDialogFragment() {
    companion object {
        fun onChargeSelected(
            owner: ChangeOrderPackageSheet,
            charge: ChargeItem
        ) {
            // Clicks are ignored while loading, so the selection cannot change under a running
            // request.
            if (!owner.loading) {
                owner.selectedCharge = charge
                // Clearing the old fee makes refreshUi show "计算中…" until the new charge's price is
                // resolved.
                owner.pendingFee = null

                val firstBinding = owner.binding
                if (firstBinding != null) {
                    firstBinding.packageGridView.setSelectedId(charge.id)
                }

                val secondBinding = owner.binding
                if (secondBinding != null) {
                    secondBinding.extraPackageGridView.setSelectedId(charge.id)
                }

                owner.refreshUi()

                // Runs in the view lifecycle scope, so the price lookup is cancelled if the view
                // is destroyed first.
                owner.viewLifecycleOwner.lifecycleScope.launch {
                    ResolveItemPriceLambda(owner,          charge
                    )(this)
                }
            }
        }
    }

    var binding: BottomSheetChangeOrderPackageBinding? = null
    /**
     * The view model is scoped to the parent fragment (SheetOwnerProvider kind 0), and the factory
     * comes from SheetOwnerProvider kind 1.
     */
    val viewModel: OrderViewModel by viewModels(
        ownerProducer = { SheetOwnerProvider(0, this).invoke() as ViewModelStoreOwner },
        factoryProducer = { SheetOwnerProvider(1, this).invoke() as ViewModelProvider.Factory }
    )

    var formatter: ChangePackageOptions = ChangePackageOptions()
    var packages = emptyList<ChargeItem>()
    /**
     * Starts as the same empty list as packages.
     */
    var displayedPackages: List<ChargeItem> = packages
    var selectedCharge: ChargeItem? = null
    /**
     * Null means the selected charge's fee is not known yet.
     */
    var pendingFee: Int? = null
    /**
     * While true, selection is ignored, confirm is disabled and the sheet cannot be dismissed.
     */
    @JvmField var loading: Boolean = false

    fun onChargeItemSelected(item: ChargeItem) = onChargeSelected(this, item)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val currentBinding = BottomSheetChangeOrderPackageBinding.inflate(
            inflater,
            container,
            false
        )
        binding = currentBinding
        return currentBinding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        val resolvedBinding = binding ?: return

        resolvedBinding.backButton.setOnClickListener {
            dismiss()
        }

        // Confirm submits the selected charge. refreshUi keeps it disabled until a charge is selected and
        // nothing is loading.
        resolvedBinding.confirmButton.setOnClickListener(ChargeItemClickListener(this, 1))

        // Draws the empty state before the charge list has loaded.
        refreshUi()

        // Loads the charge items within the view lifecycle, so loading stops when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            RefreshChargeItemsLambda(this@ChangeOrderPackageSheet)(this)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        dialog.setOnShowListener(
            DialogShowListener(dialog, this, 1)
        )

        return dialog
    }

    fun refreshUi() {
        val currentBinding = binding ?: return
        val charge = selectedCharge

        currentBinding.titleText.text = charge?.name ?: "请选择"
        currentBinding.statusText.text = charge?.let { u0_2.g(it) }.orEmpty()
        currentBinding.statusText.visibility =
            if (charge == null) View.GONE else View.VISIBLE

        currentBinding.currentPackageLayout.isSelected = charge != null
        currentBinding.titleText.setTextColor(
            requireContext().getColor(
                if (charge != null) R.color.doudou_red else R.color.doudou_text_primary
            )
        )

        // Example: with 2 current overtime periods and a pendingFee of 3, the text becomes "超时计费
        // ×2 → 超时计费 ×3". If pendingFee is null, it becomes "超时计费 ×2 → 计算中…".
        var subtotal = "超时计费 ×" + formatter.currentOvertimePeriods

        subtotal = if (selectedCharge == null) {
            AppUtils.getLabel("当前", subtotal)
        } else {
            val fee = pendingFee
            if (fee != null) {
                subtotal + " → " + "超时计费 ×" + fee
            } else {
                subtotal + " → 计算中…"
            }
        }

        currentBinding.subtotalText.text = subtotal

        val enabled = charge != null && !loading
        val confirmButton = currentBinding.confirmButton

        confirmButton.isEnabled = enabled
        // Reads isEnabled back so that the disabled button is dimmed to 40%.
        confirmButton.alpha = if (confirmButton.isEnabled) 1f else 0.4f
    }

    fun setLoading(isLoading: Boolean) {
        loading = isLoading

        // While loading, both the fragment and its dialog refuse back-press and outside-tap
        // dismissal.
        val cancelable = !isLoading
        isCancelable = cancelable
        dialog?.setCancelable(cancelable)

        val currentBinding = binding
        if (currentBinding != null) {
            currentBinding.progressBar.visibility =
                if (isLoading) View.VISIBLE else View.GONE

            currentBinding.backButton.isEnabled = !isLoading
        }

        binding?.packageGridView?.setCellsEnabled(!isLoading)
        binding?.extraPackageGridView?.setCellsEnabled(!isLoading)

        // Re-evaluates the confirm button, which depends on loading.
        refreshUi()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Later calls to refreshUi or setLoading then see null and skip view work.
        binding = null
    }
}
