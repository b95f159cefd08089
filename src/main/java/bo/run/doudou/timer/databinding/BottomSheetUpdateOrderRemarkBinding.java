/*
 * Binds a bottom-sheet layout with a FrameLayout root to typed final fields for a text input, a
 * progress bar and four text views, so callers reach each view without repeated lookups. inflate
 * builds the layout and hands its root to bind, and bind can also be called on a root inflated
 * elsewhere. bind finds all six children before constructing, so an instance only exists when
 * every one was present.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;

public final class BottomSheetUpdateOrderRemarkBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextInputEditText remarkEditText;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView fourthTextView;

  public BottomSheetUpdateOrderRemarkBinding(@NonNull FrameLayout rootView,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull TextInputEditText remarkEditText, @NonNull ProgressBar loadingProgressBar,
      @NonNull TextView thirdTextView, @NonNull TextView fourthTextView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.remarkEditText = remarkEditText;
    this.loadingProgressBar = loadingProgressBar;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetUpdateOrderRemarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetUpdateOrderRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent, while the add is left to the next step.
    View root = inflater.inflate(2131427371, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because the add is made on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetUpdateOrderRemarkBinding bind(@NonNull View rootView) {
    // Finds each required child view; the first missing one is reported by resource name.
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the failing id. Because
    // the ids are checked in ascending order, the smallest missing one is reported. If the edit
    // text is absent, id stays 2131231206 and the last three lookups never run.
    missingId: {
      id = 2131230865;
      TextView firstTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = 2131230942;
      TextView secondTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = 2131231206;
      TextInputEditText remarkEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (remarkEditText == null) {
        break missingId;
      }

      id = 2131231397;
      ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = 2131231569;
      TextView thirdTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = 2131231605;
      TextView fourthTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException. A child found under
      // the right id but of another class fails its own cast instead of reaching the missing-view
      // error.
      return new BottomSheetUpdateOrderRemarkBinding((FrameLayout) rootView, firstTextView,
          secondTextView, remarkEditText, loadingProgressBar, thirdTextView, fourthTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
