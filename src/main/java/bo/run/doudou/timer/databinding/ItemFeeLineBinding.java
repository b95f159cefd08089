/*
 * Binds a LinearLayout line with two ImageViews and two TextViews into public fields. inflate
 * reads a layout resource without attaching it, attaches by hand when asked, and then calls bind.
 * bind fetches the four children in a fixed order and builds the object only when all of them are
 * present. Otherwise it throws a NullPointerException whose message holds the resource name of the
 * first id that returned null.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemFeeLineBinding {
    public final ImageView firstIcon;

    public final TextView firstText;

    public final ImageView secondIcon;

    public final TextView secondText;

    public final LinearLayout rootLayout;

    /**
     * Arguments come as root, both icons, then both texts, which differs from the order the fields
     * are declared in.
     */
    public ItemFeeLineBinding(LinearLayout linearLayout, ImageView imageView, ImageView imageView2, TextView textView, TextView textView2) {
        this.rootLayout = linearLayout;
        this.firstIcon = imageView;
        this.secondIcon = imageView2;
        this.firstText = textView;
        this.secondText = textView2;
    }

    public static ItemFeeLineBinding bind(View view) {
        // Example: if 2131230893 and 2131230935 resolve but 2131231549 does not, i was set to
        // 2131231549 just before that lookup, and that name is what the exception reports.
        int i = 2131230893;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131230893);
        if (imageView != null) {
            i = 2131230935;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, 2131230935);
            if (imageView2 != null) {
                i = 2131231549;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131231549);
                if (textView != null) {
                    i = 2131231627;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131231627);
                    if (textView2 != null) {
                        // The root is cast to LinearLayout only here, after all four lookups have
                        // succeeded.
                        return new ItemFeeLineBinding((LinearLayout) view, imageView, imageView2, textView, textView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ItemFeeLineBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemFeeLineBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The one-argument overload passes null and false, so addView is never reached on that
        // path. Calling this with z true needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(2131427432, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
