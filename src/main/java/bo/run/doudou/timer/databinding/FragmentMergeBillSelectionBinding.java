/*
 * Gives typed access to six child views of one layout whose root is a LinearLayout. inflate
 * creates the tree and passes it to bind, which finds each child by id and casts it to its
 * expected class. bind calls the constructor only when no child is missing, and a failed lookup
 * ends in a NullPointerException that names the absent view.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

public final class FragmentMergeBillSelectionBinding {
  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final LinearLayout selectionLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView summaryText;

  /**
   * The last three positional arguments are all TextViews, so reordering them in a call still
   * compiles but swaps which text each field refers to.
   */
  public FragmentMergeBillSelectionBinding(
      @NonNull MaterialButton confirmButton, @NonNull LinearLayout selectionLayout,
      @NonNull ProgressBar progressBar, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView summaryText) {
    this.confirmButton = confirmButton;
    this.selectionLayout = selectionLayout;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.summaryText = summaryText;
  }

  @NonNull
  public static FragmentMergeBillSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMergeBillSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. When attachToParent is true, parent must be
    // non-null, because addView is called on it directly.
    View root = inflater.inflate(2131427405, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMergeBillSelectionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // The six lookups run in this order and stop at the first null. For example, if
    // selectionLayout is absent, id is left at 2131231031, the message below reports that entry,
    // and the last four ids are never tried.
    missingId: {
      id = 2131230879;
      MaterialButton confirmButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = 2131231031;
      LinearLayout selectionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectionLayout == null) {
        break missingId;
      }

      id = 2131231388;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131231600;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131231684;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131231685;
      TextView summaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;
      return new FragmentMergeBillSelectionBinding(confirmButton,
          selectionLayout, progressBar, titleText, subtitleText, summaryText);
    }
    // This is reached only through a break. getResourceName throws Resources.NotFoundException
    // instead if id is not one of this app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
