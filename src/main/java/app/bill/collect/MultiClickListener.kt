/*
 * Click handlers for toggling an order in the merge-bill selection, for a two-step agreement flow,
 * and for opening an order from the dashboard. Each handler that owns a dialog dismisses it before
 * acting.
 */
package app.bill.collect

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialog
import bo.run.doudou.timer.domain.model.Order
import bo.run.doudou.timer.ui.bill.MergeBillSelectionFragment
import bo.run.doudou.timer.ui.dashboard.DashboardFragment
import bo.run.doudou.timer.databinding.ItemMergeBillTableBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder

internal class MultiClickListener(
    private val fragment: MergeBillSelectionFragment,
    private val order: Order,
    private val row: ItemMergeBillTableBinding
) : View.OnClickListener {
    override fun onClick(v: View) {
        // remove returns false when the id was absent, so one tap toggles the order: a selected id
        // is removed and an unselected one is added.
        if (!fragment.selectedOrderIds.remove(order.id)) {
            fragment.selectedOrderIds.add(order.id)
        }
        val selected = fragment.selectedOrderIds.contains(order.id)
        // Row and icon highlights follow the recomputed membership, and then updateSummary
        // reflects the new selection.
        row.contentLayout.isSelected = selected
        row.iconView.isSelected = selected
        fragment.updateSummary()
    }
}

internal class AgreementClickListener(
    private val dialog: AlertDialog,
    private val activity: AppCompatActivity,
    private val onAgree: () -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        // Non-cancelable follow-up confirmation
        MaterialAlertDialogBuilder(activity)
            .setTitle(2131886422)
            .setMessage(2131886420)
            .setCancelable(false)
            .setPositiveButton(2131886421) { _, _ -> onAgree() }
            .setNegativeButton(2131886419) { _, _ -> activity.finish() }
            .show()
    }
}

internal class OpenOrderClickListener(
    private val dialog: BottomSheetDialog,
    private val fragment: DashboardFragment,
    private val order: Order
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        // The order is passed to the destination as orderId.
        fragment.findNavController().navigate(2131231361, bundleOf("orderId" to order.id), null)
    }
}
