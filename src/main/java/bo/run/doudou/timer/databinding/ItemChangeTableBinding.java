/*
 * Checks that an inflated LinearLayout has its two required TextView children and returns a
 * binding that keeps no views at all. inflate builds the view from a layout resource, attaches it
 * only on request, and runs that check through bind.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemChangeTableBinding {

    public static ItemChangeTableBinding bind(View view) {
        // This cast is the only check on the root's type. A root that is not a LinearLayout fails
        // here with ClassCastException before either child is looked up.
        LinearLayout layout = (LinearLayout) view;
        // i tracks the id being looked up, so when 2131231701 is found but 2131231703 is not, the
        // exception names 2131231703.
        int i = 2131231701;
        if (((TextView) ViewBindings.findChildViewById(view, 2131231701)) != null) {
            i = 2131231703;
            if (((TextView) ViewBindings.findChildViewById(view, 2131231703)) != null) {
                return new ItemChangeTableBinding();
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ItemChangeTableBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemChangeTableBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(2131427430, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
