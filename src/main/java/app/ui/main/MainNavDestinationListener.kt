/*
 * Runs on every destination change. Login hides the toolbar, top-level destinations show the
 * overlay, and any other destination gets the back-arrow navigation icon.
 */
package app.ui.main

import android.os.Bundle
import android.view.View
import bo.run.doudou.timer.R
import bo.run.doudou.timer.ui.MainActivity
import androidx.core.content.ContextCompat as Drawables
import androidx.navigation.NavController.OnDestinationChangedListener as DestinationListener
import androidx.navigation.NavController as PageRouter
import androidx.navigation.NavDestination as RouteDestination

class MainNavDestinationListener(
    private val activity: MainActivity,
) : DestinationListener {
    override fun onDestinationChanged(controller: PageRouter, destination: RouteDestination, arguments: Bundle?) {
        val isLogin = destination.id == R.id.loginFragment
        val isBackTarget = destination.id in activity.topLevelDestinationIds
        activity.binding.toolbar.visibility = if (isLogin) View.GONE else View.VISIBLE
        activity.binding.overlayView.visibility = if (isBackTarget) View.VISIBLE else View.GONE
        // This listener never resets the icon, so moving from a detail page to a top-level page
        // leaves ic_back as the navigation icon.
        if (!isLogin && !isBackTarget) {
            activity.binding.toolbar.navigationIcon =
                Drawables.getDrawable(activity, R.drawable.ic_back)
        }
    }
}
