/*
 * Drops focus from a text field when its done action fires, and leaves every other action alone.
 */
package app.order;

import android.view.KeyEvent;
import android.widget.TextView;

public final class ClearFocusOnImeAction implements TextView.OnEditorActionListener {
    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 6 is EditorInfo.IME_ACTION_DONE
        if (actionId != 6) {
            return false;
        }
        // Both paths return false, so the action counts as unhandled and the field's default
        // handling still runs.
        textView.clearFocus();
        return false;
    }
}
