/*
 * Navigation option builder selected by kind: kind 0 clears PopUpToBuilder.inclusive and any kind
 * except 0 and 1 sets it. Kind 1 enables single-top and pops up to nav_graph with KEEP_TARGET,
 * which keeps the graph root. The companion holds one shared instance per kind.
 */
package app.ui.main

import bo.run.doudou.timer.R
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

class NavOptionsFunction(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(builder: Any?) {
        when (kind) {
            0 -> (builder as PopUpToBuilder).inclusive = false
            1 -> {
                val options = builder as NavOptionsBuilder
                options.launchSingleTop = true
                options.popUpTo(R.id.nav_graph, KEEP_TARGET)
            }
            else -> (builder as PopUpToBuilder).inclusive = true
        }
    }

    companion object {
        @JvmField
        val KEEP_TARGET = NavOptionsFunction(0)

        @JvmField
        val SINGLE_TOP = NavOptionsFunction(1)

        @JvmField
        val INCLUSIVE = NavOptionsFunction(2)
    }
}
