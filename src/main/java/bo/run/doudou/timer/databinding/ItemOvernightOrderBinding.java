/*
 * Binds a LinearLayout row with three TextViews into public fields. inflate creates the row from a
 * layout resource, optionally attaches it to a parent, and binds it. bind looks the texts up in a
 * fixed order and builds the object only when all three are found. Otherwise it throws a
 * NullPointerException naming the first id that returned null.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemOvernightOrderBinding {

    public final TextView firstText;

    public final TextView thirdText;

    public final TextView secondText;

    public final LinearLayout rootLayout;

    /**
     * Texts are stored as first, second and third in argument order, which differs from the order
     * the fields are declared in.
     */
    public ItemOvernightOrderBinding(LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3) {
        this.rootLayout = linearLayout;
        this.firstText = textView;
        this.secondText = textView2;
        this.thirdText = textView3;
    }

    public static ItemOvernightOrderBinding bind(View view) {
        // i trails each lookup. For example, if 2131231637 is found but 2131231639 is not, the
        // exception names 2131231639, and 2131231640 is never looked up.
        int i = 2131231637;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131231637);
        if (textView != null) {
            i = 2131231639;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131231639);
            if (textView2 != null) {
                i = 2131231640;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131231640);
                if (textView3 != null) {
                    // The root is cast to LinearLayout only after all three texts are present.
                    return new ItemOvernightOrderBinding((LinearLayout) view, textView, textView2, textView3);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ItemOvernightOrderBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemOvernightOrderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The view is inflated unattached. It is added to viewGroup only when z is true, which
        // requires a non-null parent.
        View inflate = layoutInflater.inflate(2131427438, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
