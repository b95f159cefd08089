package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Consumes the back key so it does not dismiss the dialog. */
public final class BackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returns true for back on both down and up events, which consumes them; every other key
        // passes through.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
