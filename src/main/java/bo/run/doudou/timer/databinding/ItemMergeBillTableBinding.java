/*
 * Binds a LinearLayout row made of one ImageView and five TextViews. bind looks up the image
 * first, then the five texts in a fixed order. The constructor receives the root twice, so
 * rootLayout and contentLayout are one object when built through bind. inflate builds the row from
 * a layout resource, attaches it on request, and calls bind. A missing child raises a
 * NullPointerException naming the first id that was not found.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemMergeBillTableBinding {
    public final LinearLayout contentLayout;

    public final TextView firstText;

    public final ImageView iconView;

    public final TextView secondText;

    public final TextView thirdText;

    public final TextView fourthText;
    public final TextView fifthText;

    public final LinearLayout rootLayout;

    /**
     * Arguments come as root, image, content layout, then text views one to five.
     */
    public ItemMergeBillTableBinding(LinearLayout linearLayout, ImageView imageView, LinearLayout linearLayout2, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
        this.rootLayout = linearLayout;
        this.iconView = imageView;
        this.contentLayout = linearLayout2;
        this.firstText = textView;
        this.secondText = textView2;
        this.thirdText = textView3;
        this.fourthText = textView4;
        this.fifthText = textView5;
    }

    public static ItemMergeBillTableBinding bind(View view) {
        int i = 2131231162;
        // The image lookup runs before the root is cast, so a missing image is reported as a
        // NullPointerException before the cast can fail.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131231162);
        if (imageView != null) {
            LinearLayout linearLayout = (LinearLayout) view;
            // From here i steps through the five text ids. For example, with 2131231529 and
            // 2131231650 found and 2131231655 missing, the exception names 2131231655.
            i = 2131231529;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131231529);
            if (textView != null) {
                i = 2131231650;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131231650);
                if (textView2 != null) {
                    i = 2131231655;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131231655);
                    if (textView3 != null) {
                        i = 2131231701;
                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, 2131231701);
                        if (textView4 != null) {
                            i = 2131231711;
                            TextView textView5 = (TextView) ViewBindings.findChildViewById(view, 2131231711);
                            if (textView5 != null) {
                                // linearLayout fills both the root slot and the content slot, so
                                // the two fields refer to the same view.
                                return new ItemMergeBillTableBinding(linearLayout, imageView, linearLayout, textView, textView2, textView3, textView4, textView5);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ItemMergeBillTableBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemMergeBillTableBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The inflated view goes straight to bind, so a layout resource lacking any of the six
        // children fails at inflate time, not at first use.
        View inflate = layoutInflater.inflate(2131427434, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
