package bo.run.doudou.timer.ui.common

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Taps on the credits badge start a credits purchase. */
fun Fragment.bindBuyCreditsButton(badge: CreditsBadgeView, onBuy: () -> Unit) {
    badge.setOnClickListener { onBuy() }
}

/**
 * Tells [block] true while a buy-credits sheet of this fragment (shown under the tag
 * "BuyCreditsDialog") is showing and false once it is gone.
 */
fun Fragment.observePurchasing(block: (Boolean) -> Unit) {
    childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
            if (f.tag == "BuyCreditsDialog") block(true)
        }

        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
            if (f.tag == "BuyCreditsDialog") block(false)
        }
    }, false)
}
