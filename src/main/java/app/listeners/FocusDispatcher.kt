/*
 * Routes focus changes through one listener: kind chooses the branch and target supplies what it
 * acts on, which is an EditText group, an ImageView or, by default, an OrderDetailFragment.
 */
package app.listeners

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.checkout.CheckoutUiState
import bo.run.doudou.timer.ui.order.OrderDetailFragment

/** Shared focus listener; [kind] selects the handler that runs on [target]. */
class FocusDispatcher(private val kind: Int, private val target: Any) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // Kind 2 hides the keyboard only when no field in the group has focus, so moving focus
        // between fields keeps it shown. An empty array always hides it, and a missing
        // InputMethodManager is skipped.
        if (kind == 2) {
            val grp = target as Array<EditText>
            for (et in grp) {
                val focused = et.hasFocus()
                if (focused) {
                    return
                }
            }
            val ctx = v.context
            val imm = ContextCompat.getSystemService(ctx, InputMethodManager::class.java)
            if (imm != null) {
                val token = v.windowToken
                imm.hideSoftInputFromWindow(token, 0)
            }
            return
        }
        if (kind == 3) {
            val iv = target as ImageView
            // Kind 3 swaps the icon resource according to whether the view gained or lost focus.
            val icRes = if (hasFocus) 2131165370 else 2131165384
            iv.setImageResource(icRes)
            return
        }

        val f = target as OrderDetailFragment
        // The flag mirrors focus, and the fragment is then re-rendered with the current checkout
        // state so the layout changes at once.
        f.microPayHidden = hasFocus
        val vm = f.billViewModel
        val stateFlow = vm.state
        val state = stateFlow.value as CheckoutUiState
        f.renderOrderState(state)
    }
}
