/*
 * Wraps a LinearLayout row that holds a MaterialCheckBox and two TextViews. inflate creates the
 * row from a layout resource, optionally attaches it to a parent, and passes it to bind. bind
 * looks up the three children in a fixed order and fails with a NullPointerException naming the
 * first id that came back null. Callers reach the views through the public final fields, each set
 * once by the constructor.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;

public final class ItemDouyinCertificateBinding {
    public final MaterialCheckBox checkBox;

    public final TextView firstText;

    public final TextView secondText;

    public final LinearLayout rootLayout;

    public ItemDouyinCertificateBinding(LinearLayout linearLayout, MaterialCheckBox materialCheckBox, TextView textView, TextView textView2) {
        this.rootLayout = linearLayout;
        this.checkBox = materialCheckBox;
        this.firstText = textView;
        this.secondText = textView2;
    }

    public static ItemDouyinCertificateBinding bind(View view) {
        // The checkbox is looked up first, then the two texts. i is updated ahead of each lookup,
        // so a null at the second step reports 2131231559.
        int i = 2131230994;
        MaterialCheckBox materialCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(view, 2131230994);
        if (materialCheckBox != null) {
            i = 2131231559;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131231559);
            if (textView != null) {
                i = 2131231560;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131231560);
                if (textView2 != null) {
                    // The root is cast only after all three children are found, so a missing child
                    // is reported before a wrong root type.
                    return new ItemDouyinCertificateBinding((LinearLayout) view, materialCheckBox, textView, textView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ItemDouyinCertificateBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemDouyinCertificateBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // With z false, the caller becomes responsible for adding the returned root to a parent.
        // The one-argument overload always takes that path.
        View inflate = layoutInflater.inflate(2131427431, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
