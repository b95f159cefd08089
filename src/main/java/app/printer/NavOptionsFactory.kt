/*
 * Navigation option lambdas whose behaviour is chosen by an integer variant. Variants 0 and 2 mark
 * a pop-up as inclusive. Variants 1 and 3, and any other value, pop up to destination 2131231044
 * using one of those inclusive instances. The companion holds one instance per variant.
 */
package app.printer

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

/**
 * 导航选项：弹出到 2131231044 并包含该目的地本身。
 */
class NavOptionsFactory(private val variant: Int) : Function1<Any?, Unit> {
    companion object {
        val inclusivePopUp: NavOptionsFactory = NavOptionsFactory(0)

        val popUpToInclusiveOptions: NavOptionsFactory = NavOptionsFactory(1)

        val inclusivePopUpAlt: NavOptionsFactory = NavOptionsFactory(2)

        val popUpToInclusiveOptionsAlt: NavOptionsFactory = NavOptionsFactory(3)
    }
    override fun invoke(value: Any?) {
        // Each cast expects the builder type that matches the variant, so a mismatched argument
        // throws ClassCastException. Variants 1 and 3 differ only in which inclusive instance they
        // pass.
        when (variant) {
            0 -> (value as PopUpToBuilder).inclusive = true
            1 -> (value as NavOptionsBuilder).popUpTo(2131231044, inclusivePopUp)
            2 -> (value as PopUpToBuilder).inclusive = true
            else -> (value as NavOptionsBuilder).popUpTo(2131231044, inclusivePopUpAlt)
        }
    }
}
