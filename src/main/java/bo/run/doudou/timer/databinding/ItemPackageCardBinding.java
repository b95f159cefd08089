/*
 * Checks that an inflated MaterialCardView has two required TextView children and returns a
 * binding that keeps no views. inflate builds the card from a layout resource, optionally attaches
 * it, and runs the check through bind.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

public final class ItemPackageCardBinding {

    public static ItemPackageCardBinding bind(View view) {
        // i is set before each lookup, so with 2131231650 present and 2131231653 missing, the
        // message names 2131231653.
        int i = 2131231650;
        if (((TextView) ViewBindings.findChildViewById(view, 2131231650)) != null) {
            i = 2131231653;
            if (((TextView) ViewBindings.findChildViewById(view, 2131231653)) != null) {
                // The root is cast only after both children are found, so a missing child is
                // reported before a wrong root type.
                MaterialCardView cardView = (MaterialCardView) view;
                return new ItemPackageCardBinding();
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ItemPackageCardBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemPackageCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(2131427439, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
