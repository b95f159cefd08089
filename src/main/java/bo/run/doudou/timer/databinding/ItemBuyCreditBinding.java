/*
 * Binds a purchase item laid out as one card holding three text views. The same card instance is
 * stored both as the root and as the content card. bind casts the root first, then requires the
 * three texts, reporting the first one missing. Extra getters expose the same four objects under
 * the names BuyCreditsUiUpdater reads.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;

public final class ItemBuyCreditBinding {
  @NonNull
  public final MaterialCardView rootCard;

  /**
   * This is always the same object as rootCard, because bind passes one card to both parameters,
   * so changing one changes the other.
   */
  @NonNull
  public final MaterialCardView contentCard;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView titleText;

  public ItemBuyCreditBinding(@NonNull MaterialCardView rootCard,
      @NonNull MaterialCardView contentCard, @NonNull TextView descriptionText,
      @NonNull TextView priceText, @NonNull TextView titleText) {
    this.rootCard = rootCard;
    this.contentCard = contentCard;
    this.descriptionText = descriptionText;
    this.priceText = priceText;
    this.titleText = titleText;
  }

  @NonNull
  public static ItemBuyCreditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach are passed; the caller must place the card in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBuyCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only; attaching happens below.
    View root = inflater.inflate(2131427428, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBuyCreditBinding bind(@NonNull View rootView) {
    // The root card doubles as the content card.
    MaterialCardView rootCard = (MaterialCardView) rootView;

    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Because the root was cast before this block, a root of the wrong type fails with
    // ClassCastException before any child is looked up. This differs from the bindings that cast
    // after their lookups.
    missingId: {
      id = 2131231662;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = 2131231663;
      TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131231664;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootCard is passed twice, filling both rootCard and contentCard with one object.
      return new ItemBuyCreditBinding(rootCard, rootCard, descriptionText, priceText, titleText);
    }
    // Names the first missing text view through NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // The names BuyCreditsUiUpdater reads these views under (ids 2131231662-64 sort as credits,
  // price, subtitle); the whole card is the buy button.
  @NonNull public MaterialCardView getRoot() { return rootCard; }
  /**
   * Returns the same card as getRoot, so a listener or state set through either getter applies to
   * one view.
   */
  @NonNull public MaterialCardView getBtnBuy() { return rootCard; }
  /**
   * The credits text is the view stored as descriptionText; the price and subtitle getters map to
   * priceText and titleText in the same way.
   */
  @NonNull public TextView getTvCredits() { return descriptionText; }
  @NonNull public TextView getTvPrice() { return priceText; }
  @NonNull public TextView getTvSubtitle() { return titleText; }
}
