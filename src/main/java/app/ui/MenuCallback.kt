/*
 * A menu provider whose kind picks one of five menus and the type that target must have: 0 a
 * function, 1 an ItemManageFragment, 2 an OrderDetailFragment, 3 a ReportsFragment, and any other
 * kind a TableManageFragment. onCreateMenu inflates that menu and puts a click listener on the
 * action view of its main item, except for kind 2, whose item is handled in onMenuItemSelected. A
 * target of the wrong type throws ClassCastException at the cast.
 */
package app.ui

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import app.listeners.ClickDispatcher
import app.menus.MenuItemClickDispatcher
import app.table.manage.TableManageClickListener
import app.order.OrderDetailUiState
import app.order.OrderDetailHolder
import bo.run.doudou.timer.R
import bo.run.doudou.timer.domain.model.OrderStatus
import bo.run.doudou.timer.ui.item.ItemManageFragment
import bo.run.doudou.timer.ui.order.OrderDetailFragment
import bo.run.doudou.timer.ui.reports.ReportsFragment
import bo.run.doudou.timer.ui.table.TableManageFragment
import com.google.crypto.tink.shaded.protobuf.t0_2
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.MenuProvider

class MenuCallback(private val kind: Int, private val target: Any) : MenuProvider {

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        when (kind) {
            0 -> {
                menuInflater.inflate(R.menu.menu_pos, menu)
                menu.findItem(R.id.action_switch_store)?.actionView?.setOnClickListener(ActionClickListener(target as () -> Unit, 0))
            }
            1 -> {
                menuInflater.inflate(R.menu.menu_category_manage, menu)
                menu.findItem(R.id.action_add_category)?.actionView?.setOnClickListener(ClickDispatcher(16, target as ItemManageFragment))
            }
            2 -> {
                // No listener here; action_more is handled in onMenuItemSelected.
                menuInflater.inflate(R.menu.menu_order_detail, menu)
            }
            3 -> {
                menuInflater.inflate(R.menu.menu_reports, menu)
                menu.findItem(R.id.action_share)?.actionView?.setOnClickListener(ClickDispatcher(19, target as ReportsFragment))
            }
            else -> {
                menuInflater.inflate(R.menu.menu_table_manage, menu)
                menu.findItem(R.id.action_add_table)?.actionView?.setOnClickListener(TableManageClickListener(target as TableManageFragment, 1))
            }
        }
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        // Only kinds 2 and 3 handle a selection; true means the item was consumed, and false
        // leaves it to other handlers.
        return when (kind) {
            0 -> false
            1 -> false
            2 -> {
                if (item.itemId == R.id.action_more) {
                    val f = target as OrderDetailFragment
                    // The anchor is looked up in the activity's views, and if it is absent the
                    // selection is left unhandled.
                    val anchor = f.requireActivity().findViewById<View>(R.id.action_more) ?: return false
                    val context = f.requireContext()
                    val popup = PopupMenu(context, anchor)
                    val popupInflater = SupportMenuInflater(context)
                    // The popup's menu is cast to MenuBuilder so that SupportMenuInflater can fill
                    // it from menu_order_overflow.
                    val popupMenu = popup.menu as MenuBuilder
                    popupInflater.inflate(R.menu.menu_order_overflow, popupMenu)
                    popup.setForceShowIcon(true)
                    val order = (f.orderViewModel.uiState.value as OrderDetailUiState).order
                    // A null order gives isRunning false, because a null status is not RUNNING.
                    val isRunning = order?.status === OrderStatus.RUNNING
                    // Reverse checkout and cancel are enabled only while the order is running.
                    popupMenu.findItem(R.id.action_reverse_checkout)?.isEnabled = isRunning
                    popupMenu.findItem(R.id.action_cancel_order)?.isEnabled = isRunning
                    popupMenu.findItem(R.id.action_kitchen_ticket)?.apply {
                        // For example, an order that is not running but has one pending item gets
                        // the kitchen_ticket_send title and stays enabled; with no pending items
                        // and not running, it shows the plain title and is disabled.
                        title = if (OrderDetailHolder.pendingItems.isNotEmpty()) f.getString(R.string.kitchen_ticket_send) else f.getString(R.string.kitchen_ticket)
                        isEnabled = OrderDetailHolder.pendingItems.isNotEmpty() || isRunning
                    }
                    popup.setOnMenuItemClickListener(MenuItemClickDispatcher(7, f))
                    // A missing anchor throws instead of silently showing nothing.
                    popup.show()
                    true
                } else false
            }
            3 -> {
                if (item.itemId == R.id.action_share) {
                    // Selecting share navigates to action_reports_to_yesterday with no arguments
                    // and no navigation options.
                    t0_2.l(target as ReportsFragment).navigate(R.id.action_reports_to_yesterday, null, null)
                    true
                } else false
            }
            else -> false
        }
    }
}
