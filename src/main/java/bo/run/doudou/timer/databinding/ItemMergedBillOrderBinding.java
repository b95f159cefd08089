/*
 * Binds a MaterialCardView item that holds a LinearLayout and three TextViews. bind casts the
 * given view to the card at once, then looks up the inner layout and the texts in order. The card
 * is passed as both rootCard and cardView. inflate creates the card from a layout resource,
 * attaches it to the parent only on request, and hands it to bind, which throws a
 * NullPointerException naming the first absent child.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

public final class ItemMergedBillOrderBinding {
    public final MaterialCardView cardView;

    public final LinearLayout contentLayout;

    public final TextView firstText;

    public final MaterialCardView rootCard;

    public final TextView secondText;

    public final TextView thirdText;

    /**
     * Arguments come as root card, inner card, inner layout, then the three texts. bind supplies
     * the same card for the first two.
     */
    public ItemMergedBillOrderBinding(MaterialCardView materialCardView, MaterialCardView materialCardView2, LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3) {
        this.rootCard = materialCardView;
        this.cardView = materialCardView2;
        this.contentLayout = linearLayout;
        this.firstText = textView;
        this.secondText = textView2;
        this.thirdText = textView3;
    }

    public static ItemMergedBillOrderBinding bind(View view) {
        // The root cast comes before any child lookup, so a root that is not a MaterialCardView
        // fails with ClassCastException even if every child exists.
        MaterialCardView materialCardView = (MaterialCardView) view;
        // i is updated before each lookup. If 2131231023 resolves but 2131231635 does not, the
        // message names 2131231635.
        int i = 2131231023;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131231023);
        if (linearLayout != null) {
            i = 2131231635;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131231635);
            if (textView != null) {
                i = 2131231650;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131231650);
                if (textView2 != null) {
                    i = 2131231701;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131231701);
                    if (textView3 != null) {
                        // The same card object fills both card slots, so rootCard and cardView are
                        // interchangeable for a binding made here.
                        return new ItemMergedBillOrderBinding(materialCardView, materialCardView, linearLayout, textView, textView2, textView3);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ItemMergedBillOrderBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemMergedBillOrderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // z true requires a non-null viewGroup. The single-argument overload passes null with
        // false and never reaches addView.
        View inflate = layoutInflater.inflate(2131427435, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
