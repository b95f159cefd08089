/*
 * Holds typed references to the eight required child views of the item_table_card layout, whose
 * root is a MaterialCardView, so callers reach them through fields instead of repeated lookups.
 * Both inflate overloads build the view tree from the layout resource and pass its root to bind.
 * Bind looks up each child by id in a fixed order and constructs the instance only once every one
 * is found. The first absent child stops binding with a NullPointerException naming its resource,
 * and a view of the wrong type fails its cast instead. All fields are final, so an instance stays
 * tied to the one view tree it was built from.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bo.run.doudou.timer.R;

import com.google.android.material.card.MaterialCardView;

public final class ItemTableCardBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ImageView imageView;

  /**
   * Typed only as View, so a caller needing subclass behaviour has to cast it.
   */
  @NonNull
  public final View childView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Filled from the view with id secondaryText, not from an id named after prices.
   */
  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView statusText;

  public ItemTableCardBinding(@NonNull MaterialCardView rootView, @NonNull LinearLayout layout,
      @NonNull ImageView imageView, @NonNull View childView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView priceText, @NonNull TextView dateText,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.layout = layout;
    this.imageView = imageView;
    this.childView = childView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.dateText = dateText;
    this.statusText = statusText;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTableCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated card gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTableCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here while parent is still passed, so the inflater can build matching
    // layout params; attaching by hand below keeps the inflated card, not the parent, as the view
    // handed to bind.
    View root = inflater.inflate(R.layout.item_table_card, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTableCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Each break leaves id holding the lookup that failed, which the code after this block turns
    // into the exception message.
    missingId: {
      id = R.id.layout;
      LinearLayout layout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // This view is required only to exist, since it is kept as a plain View with no cast.
      id = R.id.child;
      View child = ViewBindings.findChildViewById(rootView, id);
      if (child == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.secondaryText;
      TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a MaterialCardView fails only after all eight
      // children were found.
      return new ItemTableCardBinding((MaterialCardView) rootView, layout, imageView, child,
          titleText, subtitleText, priceText, dateText, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
