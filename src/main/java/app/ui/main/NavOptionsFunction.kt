package app.ui.main

import bo.run.doudou.timer.R
import navigation.PopUpOptions
import navigation.RouteOptionsBuilder

class NavOptionsFunction(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(builder: Any?) {
        when (kind) {
            0 -> (builder as PopUpOptions).inclusive = false
            1 -> {
                val options = builder as RouteOptionsBuilder
                options.singleTop = true
                // Pops up to the graph root but keeps the root, since KEEP_TARGET sets inclusive
                // false.
                options.popUpTo(R.id.nav_graph, KEEP_TARGET)
            }
            else -> (builder as PopUpOptions).inclusive = true
        }
    }

    companion object {
        /**
         * Each kind holds no state beyond kind, so these instances are shared.
         */
        @JvmField
        val KEEP_TARGET = NavOptionsFunction(0)

        @JvmField
        val SINGLE_TOP = NavOptionsFunction(1)

        @JvmField
        val INCLUSIVE = NavOptionsFunction(2)
    }
}
