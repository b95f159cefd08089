/*
 * Binds a dialog layout whose LinearLayout root holds a title text view and an icon image view.
 * inflate builds the tree and passes its root to bind, which returns an instance only when both
 * children are found.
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

public final class DialogAlipayAuthorizationBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ImageView iconImageView;

  public DialogAlipayAuthorizationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleTextView, @NonNull ImageView iconImageView) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
    this.iconImageView = iconImageView;
  }

  @NonNull
  public static DialogAlipayAuthorizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlipayAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached even when a parent is given, so attaching happens only
    // through the explicit add below.
    View root = inflater.inflate(2131427391, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlipayAuthorizationBinding bind(@NonNull View rootView) {
    // Finds each required child view; the first missing one is reported by resource name.
    int id;
    // Both lookups share id, so the exception names the title id if that view is missing, and
    // otherwise the icon id.
    missingId: {
      id = 2131230871;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = 2131231169;
      ImageView iconImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException rather than the
      // missing-view error.
      return new DialogAlipayAuthorizationBinding((LinearLayout) rootView, titleTextView,
          iconImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
