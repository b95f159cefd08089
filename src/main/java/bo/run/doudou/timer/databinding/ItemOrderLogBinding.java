/*
 * Checks that an inflated view has one ImageView and four TextViews under a LinearLayout root,
 * then returns a binding that keeps no views. inflate creates the view from a layout resource,
 * attaches it only on request, and passes it to bind. Any absent child ends binding with a
 * NullPointerException that names its id.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemOrderLogBinding {

    public static ItemOrderLogBinding bind(View view) {
        // The ImageView is checked first and then the four texts. i is reassigned before each
        // step, so a null at 2131231619 reports that id.
        int i = 2131231172;
        if (((ImageView) ViewBindings.findChildViewById(view, 2131231172)) != null) {
            i = 2131231617;
            if (((TextView) ViewBindings.findChildViewById(view, 2131231617)) != null) {
                i = 2131231618;
                if (((TextView) ViewBindings.findChildViewById(view, 2131231618)) != null) {
                    i = 2131231619;
                    if (((TextView) ViewBindings.findChildViewById(view, 2131231619)) != null) {
                        i = 2131231620;
                        if (((TextView) ViewBindings.findChildViewById(view, 2131231620)) != null) {
                            // The root is cast only after all five children are found, and the
                            // cast throws ClassCastException for a root that is not a
                            // LinearLayout.
                            LinearLayout layout = (LinearLayout) view;
                            return new ItemOrderLogBinding();
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ItemOrderLogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemOrderLogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The returned object carries no references, so callers must keep the inflated view
        // themselves if they need it.
        View inflate = layoutInflater.inflate(2131427437, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
