/*
 * Handles both bottom navigation bar and navigation drawer selections. Both interfaces declare the
 * same onNavigationItemSelected method, so one override passes the item id to
 * navigateToDestination and returns its result.
 */
package app.ui.main

import android.view.MenuItem
import bo.run.doudou.timer.ui.MainActivity
import com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener as ItemSelectedListener
import com.google.android.material.navigation.NavigationView.OnNavigationItemSelectedListener as NavItemListener

class MainMenuItemListener(
    private val activity: MainActivity,
    private val kind: Int,
) : ItemSelectedListener, NavItemListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean =
        activity.navigateToDestination(item.getItemId())
}
