/*
 * Routes the keyboard's done action: action 0 applies the amount edit, and any other action
 * submits the typed code.
 */
package app.payment

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class MicropayEditorActionListener(
    private val fragment: WxpayMicropayFragment,
    private val action: Int
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean =
        when (action) {
            0 -> {
                // Returning false for other IME actions leaves them to the default handling;
                // returning true marks done as consumed.
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    false
                } else {
                    val fragment = fragment
                    fragment.commitAmountEdit()
                    true
                }
            }
            else -> {
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    false
                } else {
                    val fragment = fragment
                    fragment.submitManualCode()
                    true
                }
            }
        }
}
