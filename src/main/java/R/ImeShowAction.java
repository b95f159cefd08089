/*
 * Requests the soft keyboard through a window insets controller, preferring the assigned field and
 * otherwise taking the root view's own controller, then runs the inherited show.
 */
package R;

import base.SessionHolder;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

public final class ImeShowAction extends SessionHolder {
    public View rootView;

    public WindowInsetsController insetsController;

    @Override
    public final void show() {
        Object systemService;
        View view = this.rootView;
        if (view != null && Build.VERSION.SDK_INT < 33) {
            // Below API 33 the input method manager is queried before the IME is requested
            systemService = view.getContext().getSystemService("input_method");
            ((InputMethodManager) systemService).isActive();
        }
        WindowInsetsController controller = this.insetsController;
        if (controller == null) {
            // With no field controller and no root view, no IME request is made and only the
            // inherited show runs.
            controller = view != null ? view.getWindowInsetsController() : null;
        }
        if (controller != null) {
            controller.show(WindowInsets.Type.ime());
        }
        super.show();
    }

    public ImeShowAction(int i, Object o) {
        super(i, o);
    }
}
