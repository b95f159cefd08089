package app.menus

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import bo.run.doudou.timer.R
import bo.run.doudou.timer.ui.order.OrderDetailFragment

/** Popup-menu item listener; [kind] 7 is the order detail overflow menu on an OrderDetailFragment. */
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
            // Other items are left unconsumed.
            else -> false
        }
    }
}
