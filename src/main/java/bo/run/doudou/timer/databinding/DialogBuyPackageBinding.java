/*
 * Binds a dialog layout to typed final fields: a close button, an agreement checkbox, a content
 * container, a progress bar and four text views. inflate creates the layout and forwards its root
 * to bind, which resolves the eight children in ascending id order and fails on the first missing
 * one. Four accessors expose the container, the progress bar and two of the text views under other
 * names, returning the very same field instances.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.checkbox.MaterialCheckBox;

public final class DialogBuyPackageBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final MaterialCheckBox agreementCheckBox;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView detailTextView;

  /**
   * Parameter order is the root followed by the eight children in the order bind looks them up.
   */
  public DialogBuyPackageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeButton, @NonNull MaterialCheckBox agreementCheckBox,
      @NonNull LinearLayout contentLayout, @NonNull ProgressBar loadingProgressBar,
      @NonNull TextView titleTextView, @NonNull TextView nameTextView,
      @NonNull TextView priceTextView, @NonNull TextView detailTextView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.agreementCheckBox = agreementCheckBox;
    this.contentLayout = contentLayout;
    this.loadingProgressBar = loadingProgressBar;
    this.titleTextView = titleTextView;
    this.nameTextView = nameTextView;
    this.priceTextView = priceTextView;
    this.detailTextView = detailTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the add below is the only attachment point.
    View root = inflater.inflate(2131427394, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyPackageBinding bind(@NonNull View rootView) {
    // Finds each required child view; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = 2131230870;
      ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = 2131230999;
      MaterialCheckBox agreementCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (agreementCheckBox == null) {
        break missingId;
      }

      // The container id here is 2131231027, not the 2131231030 used by the buy-credits binding.
      // The close button, checkbox and progress bar ids match that binding.
      id = 2131231027;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131231388;
      ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = 2131231572;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The id bound as nameTextView here is the one the buy-credits binding binds as
      // priceTextView.
      id = 2131231600;
      TextView nameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = 2131231631;
      TextView priceTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = 2131231709;
      TextView detailTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; otherwise ClassCastException is thrown
      // after every child was found.
      return new DialogBuyPackageBinding((LinearLayout) rootView, closeButton, agreementCheckBox,
          contentLayout, loadingProgressBar, titleTextView, nameTextView, priceTextView,
          detailTextView);
    }
    // The message names the first id in lookup order whose view was absent, resolved through the
    // root's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // The names the buy-package collector (PurchaseEventHandler) reads these views under; the ids sort
  // as containerPackages, progressBar, then the text views loadingHint, message, title.
  @NonNull public LinearLayout getContainerPackages() { return contentLayout; }
  /**
   * Each accessor returns its field directly, so getMessageTextView and priceTextView are the same
   * view object.
   */
  @NonNull public ProgressBar getProgressBar() { return loadingProgressBar; }
  @NonNull public TextView getLoadingHintTextView() { return nameTextView; }
  @NonNull public TextView getMessageTextView() { return priceTextView; }
}
