/*
 * Holds the views of a purchasable package card. bind takes an already inflated MaterialCardView,
 * looks up its five required TextView children by id, and wraps them together with the card.
 * inflate creates the card from a layout resource and then hands it to bind. bind passes the card
 * as both rootCard and cardView, so the two fields share one object whenever the binding comes
 * from bind. A missing child stops binding with a NullPointerException naming the id that failed,
 * and the getters at the end expose the same fields under longer names.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

public final class ItemBuyPackageBinding {
    public final MaterialCardView cardView;

    public final TextView firstText;

    public final TextView fifthText;

    public final TextView fourthText;

    public final MaterialCardView rootCard;

    public final TextView secondText;

    public final TextView thirdText;

    /**
     * Arguments are stored in the order given: root card, inner card, then text views one to five.
     * bind fills both card slots with the same view.
     */
    public ItemBuyPackageBinding(MaterialCardView materialCardView, MaterialCardView materialCardView2, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
        this.rootCard = materialCardView;
        this.cardView = materialCardView2;
        this.firstText = textView;
        this.secondText = textView2;
        this.thirdText = textView3;
        this.fourthText = textView4;
        this.fifthText = textView5;
    }

    public static ItemBuyPackageBinding bind(View view) {
        // The root is cast before any child lookup, so a root of another type fails with
        // ClassCastException before a missing child can be reported.
        MaterialCardView materialCardView = (MaterialCardView) view;
        // i is reassigned just before each lookup, so the throw below names the lookup that
        // returned null. For example, if 2131231650 and 2131231651 resolve but 2131231652 does
        // not, the message carries the resource name of 2131231652.
        int i = 2131231650;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131231650);
        if (textView != null) {
            i = 2131231651;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131231651);
            if (textView2 != null) {
                i = 2131231652;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131231652);
                if (textView3 != null) {
                    i = 2131231653;
                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, 2131231653);
                    if (textView4 != null) {
                        i = 2131231654;
                        TextView textView5 = (TextView) ViewBindings.findChildViewById(view, 2131231654);
                        if (textView5 != null) {
                            return new ItemBuyPackageBinding(materialCardView, materialCardView, textView, textView2, textView3, textView4, textView5);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ItemBuyPackageBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemBuyPackageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflating with attachToRoot false still lets the parent supply layout params for the
        // root. Attaching is then done by hand, and only when z is true, which requires a non-null
        // viewGroup.
        View inflate = layoutInflater.inflate(2131427429, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    // The names PurchaseEventHandler reads these views under (ids 2131231650-54 sort as description,
    // name, originalPrice, price, title).
    public MaterialCardView getRoot() { return rootCard; }
    public MaterialCardView getCard() { return cardView; }
    public TextView getDescriptionTextView() { return firstText; }
    public TextView getNameTextView() { return secondText; }
    public TextView getOriginalPriceTextView() { return thirdText; }
    public TextView getPriceTextView() { return fourthText; }
    public TextView getTitleTextView() { return fifthText; }
}
