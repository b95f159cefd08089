package app.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Clickable text span that runs its action on tap and draws without an underline.
 */
class LinkSpan(private val action: () -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) {
        action.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
