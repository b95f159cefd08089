package app.view

import android.view.View
import bo.run.doudou.timer.databinding.FragmentPaymentSettingsBinding

/**
 * Posted on the card named by the focusPaymentMethod argument of the payment settings screen, so it
 * runs after layout: scrolls the page until the card's top is in view. The fragment passes kind 9.
 */
class CardFocusRunnable(
    private val binding: FragmentPaymentSettingsBinding,
    private val kind: Int,
    private val card: View,
) : Runnable {
    override fun run() {
        binding.scrollView.smoothScrollTo(0, card.top)
    }
}
