/*
 * Gives typed access to the two MaterialCardViews of the fragment_discover layout. inflate builds
 * the layout and passes its root to bind. bind finds both cards by id and requires the root to be
 * a LinearLayout, and otherwise throws. Only the two cards are kept; the root is not stored.
 */
package bo.run.doudou.timer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bo.run.doudou.timer.R;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;

public final class FragmentDiscoverBinding {
  @NonNull
  public final MaterialCardView firstCard;

  @NonNull
  public final MaterialCardView secondCard;

  /**
   * Assigns both cards without checks. bind ensures they exist and have the right type.
   */
  public FragmentDiscoverBinding(@NonNull MaterialCardView firstCard,
      @NonNull MaterialCardView secondCard) {
    this.firstCard = firstCard;
    this.secondCard = secondCard;
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. addView below attaches when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverBinding bind(@NonNull View rootView) {
    // On an early exit, id holds the resource id of the view that was not found.
    int id;
    missingId: {
      // Cards are checked in ascending id order, 2131230969 then 2131230972. A break leaves id at
      // the first missing one.
      id = 2131230969;
      MaterialCardView firstCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = 2131230972;
      MaterialCardView secondCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;
      // At this point both cards exist and the root cast has passed.
      return new FragmentDiscoverBinding(firstCard, secondCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type and message prefix are the same as in the other bindings.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
