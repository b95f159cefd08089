/*
 * Handles the keyboard done action for two verification dialogs picked by a fixed id. Id 0 calls
 * submitCode on VerifyBottomSheetFragment, and any other id calls submitCoupon on
 * MeituanVerifyDialog.
 */
package app.douyin.state

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.meituan.MeituanVerifyDialog

class EditorActionHandler(
    private val target: DialogFragment,
    private val id: Int
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        val handled = actionId == EditorInfo.IME_ACTION_DONE
        if (handled) {
            when (id) {
                0 -> (target as VerifyBottomSheetFragment).submitCode()
                else -> (target as MeituanVerifyDialog).submitCoupon()
            }
        }
        // Returns true only for the done action, so other IME actions keep their default handling.
        return handled
    }
}
