/*
 * Fills the merge-bill selection screen. It fetches running orders, stores them sorted on the
 * fragment, preselects the initially opened order, builds one selectable row per order, and
 * refreshes the summary. Selection lives in fragment.selectedOrderIds, which both this loader and
 * MultiClickListener read and change.
 */
package app.bill.collect

import android.view.LayoutInflater
import android.view.View
import bo.run.doudou.timer.DoudouApp
import bo.run.doudou.timer.databinding.FragmentMergeBillSelectionBinding
import bo.run.doudou.timer.databinding.ItemMergeBillTableBinding
import bo.run.doudou.timer.domain.model.Order
import bo.run.doudou.timer.ui.bill.MergeBillSelectionFragment

internal class MergeBillLoader(
    private val fragment: MergeBillSelectionFragment,
    private val binding: FragmentMergeBillSelectionBinding
) {
    suspend fun load() {
        val orderService =
            (fragment.requireActivity().application as DoudouApp).container.orderService
        // A failed fetch is treated as no orders, which shows summaryText instead of any rows.
        val orders = runCatching {
            orderService.listRunningOrders()
        }.getOrDefault(emptyList())

        // The initially opened order sorts first, then by start time
        fragment.orders = orders.sortedWith(
            OrderComparator(compareBy<Order> { it.id != fragment.initialOrderId })
        )
        if (orders.isNotEmpty() && orders.any { it.id == fragment.initialOrderId }) {
            fragment.selectedOrderIds.add(fragment.initialOrderId)
        }

        binding.progressBar.visibility = View.GONE
        // When viewBinding is null the rows are skipped, but updateSummary still runs.
        fragment.viewBinding?.let { current ->
            current.selectionLayout.removeAllViews()
            current.summaryText.visibility = if (fragment.orders.isEmpty()) View.VISIBLE else View.GONE

            val infl = LayoutInflater.from(fragment.requireContext())
            fragment.orders.forEach { order ->
                val row = ItemMergeBillTableBinding.inflate(infl, current.selectionLayout, false)
                row.fifthText.text = order.tableName
                row.thirdText.text = order.packageName
                row.secondText.text = "¥" + order.totalAmount.format()
                row.firstText.visibility = if (order.id == fragment.initialOrderId) View.VISIBLE else View.GONE

                // The paid label appears only when the paid amount has nonzero cents.
                if (order.paidAmount.cents != 0L) {
                    row.fourthText.visibility = View.VISIBLE
                    row.fourthText.text = "已收 ¥" + order.paidAmount.format()
                } else {
                    row.fourthText.visibility = View.GONE
                }

                row.contentLayout.setOnClickListener(
                    MultiClickListener(fragment, order, row)
                )
                // Rows start highlighted from the current selection, so a preselected initial
                // order shows as selected.
                val isSelected = fragment.selectedOrderIds.contains(order.id)
                row.contentLayout.isSelected = isSelected
                row.iconView.isSelected = isSelected

                current.selectionLayout.addView(row.rootLayout)
            }
        }
        fragment.updateSummary()
    }
}
