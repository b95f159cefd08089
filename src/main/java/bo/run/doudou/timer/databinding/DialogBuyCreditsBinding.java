/*
 * Binds a dialog layout to typed final fields: a close button, an agreement checkbox, a content
 * container, a progress bar and two text views. inflate builds the layout and passes its root to
 * bind, which resolves the six children in ascending id order and throws on the first missing one.
 * Four extra accessors return the same field instances under other names, so code using either
 * name works on the same views.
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

public final class DialogBuyCreditsBinding {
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
  public final TextView priceTextView;

  /**
   * Only assigns; the caller must pass views that belong to one inflated layout.
   */
  public DialogBuyCreditsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeButton, @NonNull MaterialCheckBox agreementCheckBox,
      @NonNull LinearLayout contentLayout, @NonNull ProgressBar loadingProgressBar,
      @NonNull TextView titleTextView, @NonNull TextView priceTextView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.agreementCheckBox = agreementCheckBox;
    this.contentLayout = contentLayout;
    this.loadingProgressBar = loadingProgressBar;
    this.titleTextView = titleTextView;
    this.priceTextView = priceTextView;
  }

  /**
   * Returns the same root that bind received, typed as LinearLayout.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyCreditsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131427393, parent, false);
    // Attaching is opt-in, and a null parent with attachToParent true fails at this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyCreditsBinding bind(@NonNull View rootView) {
    // Finds each required child view; the first missing one is reported by resource name.
    int id;
    // The agreement checkbox and the content container are required like every other child. If the
    // checkbox is absent, id stays 2131230999 and the container is never looked up.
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

      id = 2131231030;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131231388;
      ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = 2131231552;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = 2131231600;
      TextView priceTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      // Constructed only when all six lookups returned non-null views; the root cast needs a
      // LinearLayout.
      return new DialogBuyCreditsBinding((LinearLayout) rootView, closeButton, agreementCheckBox,
          contentLayout, loadingProgressBar, titleTextView, priceTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // The names the buy-credits collector (BuyCreditsUiUpdater) reads these views under; the text
  // views' ids sort as balance, then empty.
  @NonNull public LinearLayout getContainerProducts() { return contentLayout; }
  /**
   * These accessors add no lookups or copies: each returns the field set by the constructor, so
   * text set through getTvBalance appears on titleTextView.
   */
  @NonNull public ProgressBar getProgressBar() { return loadingProgressBar; }
  @NonNull public TextView getTvBalance() { return titleTextView; }
  @NonNull public TextView getTvEmpty() { return priceTextView; }
}
