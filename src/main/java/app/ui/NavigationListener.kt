/*
 * Serves two unrelated callbacks, reading its two constructor values by type only when a callback
 * fires. A wrong pairing fails with ClassCastException at that point, not at construction.
 */
package app.ui

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.FragmentResultListener
import androidx.navigation.NavController
import bo.run.doudou.timer.ui.common.CreditsBadgeView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.navigation.NavigationView
import com.google.crypto.tink.shaded.protobuf.h0_2

/**
 * Serves two callbacks: menu item selection (navController, navigationView)
 * and the purchase result (badge, onPurchased).
 */
class NavigationListener(
    private val first: Any,
    private val second: Any,
) : FragmentResultListener, NavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val navController = first as NavController
        val drawerContainer = second as NavigationView
        val handled = h0_2.D(item, navController)
        // The drawer's behavior is hidden only after the item was handled, and handled is returned
        // either way.
        if (handled) {
            drawerContainer.parent
            h0_2.o(drawerContainer)?.let { behavior ->
                behavior.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }
        return handled
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val badge = first as CreditsBadgeView
        @Suppress("UNCHECKED_CAST")
        val onPurchased = second as () -> Unit
        // A missing balance gives -1, so the badge keeps its old value. onPurchased still runs.
        val balance = result.getInt("balance", -1)
        if (balance >= 0) {
            badge.setBalance(balance)
        }
        onPurchased()
    }
}
