/*
 * Content frame that routes input to its CertificateSelectState. Key events go to the state first.
 * A touch that starts beyond the view's edges closes panel 0 and is consumed.
 */
package app.device;

import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

import com.google.crypto.tink.shaded.protobuf.u0_2;

import theme.ThemedContext;

public final class OutsideTouchFrameLayout extends ContentFrameLayout {
    public final CertificateSelectState CertificateSelectState;

    public OutsideTouchFrameLayout(CertificateSelectState certificateselectstate, ThemedContext themedContext) {
        super(themedContext, (AttributeSet) null);
        this.CertificateSelectState = certificateselectstate;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // When handleKeyEvent returns true, the event stops here and the normal dispatch is
        // skipped.
        if (this.CertificateSelectState.handleKeyEvent(keyEvent)) {
            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Only the initial down action (0) is checked; moves and ups fall through to the default
        // handling.
        if (motionEvent.getAction() == 0) {
            int x = (int)motionEvent.getX();
            int qbsdkhelper = (int)motionEvent.getY();
            // The bounds allow 5 pixels of slack on every side. Example: for a width of 100, an x
            // of -5 or 105 counts as inside, while -6 or 106 counts as outside.
            int index = -5;
            // A touch that starts outside the bounds closes the panel.
            if (x < index || qbsdkhelper < index || x > getWidth() + 5 || qbsdkhelper > getHeight() + 5) {
                CertificateSelectState certificateselectstate2 = this.CertificateSelectState;
                certificateselectstate2.closePanel(certificateselectstate2.getPanel(0), true);
                // Returning true intercepts the gesture, so child views do not receive this down
                // event.
                return true;
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final void setBackgroundResource(int resId) {
        // Loads the drawable through u0_2.v with this view's context and sets it directly.
        setBackgroundDrawable(u0_2.v(getContext(), resId));
    }
}
