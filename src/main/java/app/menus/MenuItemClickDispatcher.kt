package app.menus

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bill.collect.DismissClickListener
import app.order.ChangeTableBottomSheet
import app.order.OrderDetailClickListener
import app.order.OrderLogAdapter
import app.order.OrderStartTimeSheet
import app.order.loadItems
import bo.run.doudou.timer.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch
import bo.run.doudou.timer.ui.order.OrderDetailFragment

/**
 * Popup-menu item listener; [kind] 7 is the order detail overflow menu on an OrderDetailFragment.
 * Its items are handled as the order-detail branch of app.core.callbacks.CallbackAdapter handles
 * them (that file stays out of the build, see the README).
 */
class MenuItemClickDispatcher(private val kind: Int, private val target: Any) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (kind != 7) return false
        val f = target as OrderDetailFragment
        return when (item.itemId) {
            R.id.menu_change_package -> {
                f.showChangePackage("menu")
                true
            }
            R.id.menu_merge_bill -> {
                f.showMergeBill("menu")
                true
            }
            R.id.menu_service_logs -> {
                val dlg = BottomSheetDialog(f.requireContext())
                val sheetView = f.layoutInflater.inflate(R.layout.bottom_sheet_service_logs, null)
                dlg.setContentView(sheetView)
                val loadingText = sheetView.findViewById<View>(R.id.tvLoading)!!
                val emptyText = sheetView.findViewById<TextView>(R.id.tvEmpty)!!
                val rv = sheetView.findViewById<RecyclerView>(R.id.rvLogs)!!
                sheetView.findViewById<View>(R.id.btnClose)!!.setOnClickListener(DismissClickListener(dlg))
                val adapter = OrderLogAdapter()
                rv.layoutManager = LinearLayoutManager(f.requireContext())
                rv.adapter = adapter
                dlg.show()
                // Loading runs in the view lifecycle scope, so it stops with the fragment's view.
                f.viewLifecycleOwner.lifecycleScope.launch { loadItems(loadingText, emptyText, adapter, f) }
                true
            }
            R.id.menu_change_table -> {
                // With no order loaded the item is still handled, but nothing opens.
                val order = f.orderViewModel.uiState.value.order ?: return true
                f.trackEvent("order_change_table", "menu", emptyMap())
                val fm = f.childFragmentManager
                // The tag lookup keeps repeated taps from stacking a second sheet.
                if (fm.findFragmentByTag("ChangeOrderTable") == null) {
                    ChangeTableBottomSheet().apply { arguments = bundleOf("currentTableName" to order.tableName) }
                        .show(fm, "ChangeOrderTable")
                }
                true
            }
            R.id.menu_start_time -> {
                val uiState = f.orderViewModel.uiState.value
                val order = uiState.order ?: return true
                val fm = f.childFragmentManager
                // A non-positive nowMillis in the state is replaced by the wall clock.
                val now = if (uiState.nowMillis > 0) uiState.nowMillis else System.currentTimeMillis()
                if (fm.findFragmentByTag("UpdateOrderStartTime") == null) {
                    OrderStartTimeSheet().apply { arguments = bundleOf("initialStartTimeMillis" to order.startTimeMillis, "nowMillis" to now) }
                        .show(fm, "UpdateOrderStartTime")
                }
                true
            }
            R.id.action_cancel_order -> {
                // The same cancel sheet as the detail's cancel button.
                OrderDetailClickListener(f, 17).onClick(f.requireView())
                true
            }
            // Other items are left unconsumed.
            else -> false
        }
    }
}
