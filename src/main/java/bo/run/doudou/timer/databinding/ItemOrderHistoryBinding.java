/*
 * Verifies that an inflated view has five required TextView children and that its root is a
 * LinearLayout, then returns a binding that holds no views. inflate builds the view from a layout
 * resource, optionally attaches it, and runs that check through bind, so a layout that is
 * incomplete fails at creation.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 历史订单列表项
 */
public final class ItemOrderHistoryBinding {

    public static ItemOrderHistoryBinding bind(View view) {
        // i follows each of the five lookups, so the exception names the first missing id. For
        // example, with the first three present, it reports 2131231699.
        int i = 2131231549;
        if (((TextView) ViewBindings.findChildViewById(view, 2131231549)) != null) {
            i = 2131231648;
            if (((TextView) ViewBindings.findChildViewById(view, 2131231648)) != null) {
                i = 2131231694;
                if (((TextView) ViewBindings.findChildViewById(view, 2131231694)) != null) {
                    i = 2131231699;
                    if (((TextView) ViewBindings.findChildViewById(view, 2131231699)) != null) {
                        i = 2131231708;
                        if (((TextView) ViewBindings.findChildViewById(view, 2131231708)) != null) {
                            // The root type is checked only after all children pass, so a missing
                            // child is reported before a wrong root type.
                            LinearLayout layout = (LinearLayout) view;
                            return new ItemOrderHistoryBinding();
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ItemOrderHistoryBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemOrderHistoryBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Attaching is done by hand only when z is true, which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(2131427436, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
