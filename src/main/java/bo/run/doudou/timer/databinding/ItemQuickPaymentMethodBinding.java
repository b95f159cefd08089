/*
 * Binds a FrameLayout item holding one TextView and one MaterialButton. inflate creates the item
 * from a layout resource, attaches it to a parent only on request, and passes it to bind. bind
 * looks up the text, then the button, and builds the object only if both exist, otherwise throwing
 * a NullPointerException that names the missing id.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

public final class ItemQuickPaymentMethodBinding {
    public final MaterialButton payButton;

    public final TextView labelText;

    public final FrameLayout rootLayout;

    /**
     * Arguments come as root, text, button, which is not the order the fields are declared in.
     */
    public ItemQuickPaymentMethodBinding(FrameLayout frameLayout, TextView textView, MaterialButton materialButton) {
        this.rootLayout = frameLayout;
        this.labelText = textView;
        this.payButton = materialButton;
    }

    public static ItemQuickPaymentMethodBinding bind(View view) {
        // i holds the id of the lookup in progress, so a missing button reports 2131230908, and a
        // missing text reports 2131230823 without the button being looked up.
        int i = 2131230823;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131230823);
        if (textView != null) {
            i = 2131230908;
            MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, 2131230908);
            if (materialButton != null) {
                // The root is cast to FrameLayout only after both children are found.
                return new ItemQuickPaymentMethodBinding((FrameLayout) view, textView, materialButton);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ItemQuickPaymentMethodBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemQuickPaymentMethodBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflating with attachToRoot false still lets viewGroup supply the root's layout params.
        // z true requires viewGroup to be non-null.
        View inflate = layoutInflater.inflate(2131427440, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
