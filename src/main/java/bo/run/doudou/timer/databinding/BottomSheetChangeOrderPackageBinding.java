/*
 * Binds the bottom_sheet_change_order_package layout, a FrameLayout root showing an order's date
 * and status, the current package, two paged package grids, empty and loading states, and price
 * breakdown texts from price to total. bind looks up seventeen views by ID, stopping at the first
 * absent one and throwing with its name; when all exist it passes them to the constructor. The
 * constructor stores them and also finds the back and confirm buttons itself, so those two are not
 * part of bind's required list.
 */
package bo.run.doudou.timer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bo.run.doudou.timer.R;
import bo.run.doudou.timer.ui.common.PagedPackageGridView;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBindings;

public final class BottomSheetChangeOrderPackageBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final LinearLayout currentPackageLayout;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final PagedPackageGridView extraPackageGridView;

  @NonNull
  public final PagedPackageGridView packageGridView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView quantityText;

  @NonNull
  public final TextView shippingText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView subtotalText;

  @NonNull
  public final TextView taxText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView totalText;

  /** Back and confirm buttons of the sheet's header and footer. */
  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final MaterialButton confirmButton;

  /**
   * The eighteen parameters arrive in the order bind looks views up, not in field order. Twelve of
   * them are TextViews, so a swapped position still compiles and would put a text in the wrong
   * field.
   */
  public BottomSheetChangeOrderPackageBinding(@NonNull FrameLayout rootView,
      @NonNull TextView dateText, @NonNull TextView statusText,
      @NonNull LinearLayout currentPackageLayout,
      @NonNull PagedPackageGridView extraPackageGridView,
      @NonNull PagedPackageGridView packageGridView, @NonNull LinearLayout emptyLayout,
      @NonNull ProgressBar progressBar, @NonNull TextView discountText,
      @NonNull TextView noteText, @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull TextView priceText, @NonNull TextView quantityText,
      @NonNull TextView shippingText, @NonNull TextView subtotalText, @NonNull TextView taxText,
      @NonNull TextView totalText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.currentPackageLayout = currentPackageLayout;
    this.emptyLayout = emptyLayout;
    this.extraPackageGridView = extraPackageGridView;
    this.packageGridView = packageGridView;
    this.progressBar = progressBar;
    this.discountText = discountText;
    this.noteText = noteText;
    this.priceText = priceText;
    this.quantityText = quantityText;
    this.shippingText = shippingText;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.subtotalText = subtotalText;
    this.taxText = taxText;
    this.titleText = titleText;
    this.totalText = totalText;
    // These two lookups search under the same root that bind checked, by R.id.backButton and
    // R.id.confirmButton. Because they live in the constructor, they run both when bind builds the
    // binding and when code calls the constructor directly.
    this.backButton = ViewBindings.findChildViewById(rootView, R.id.backButton);
    this.confirmButton = ViewBindings.findChildViewById(rootView, R.id.confirmButton);
  }

  /**
   * Returns the FrameLayout stored at construction, the view callers hand to a sheet or container.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetChangeOrderPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetChangeOrderPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives the root layout params from that container. The
    // root is added afterwards only if attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_change_order_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetChangeOrderPackageBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // The labeled block works as a single exit: each step stores the ID it is about to search in
    // id, and break jumps out with that value intact. If packageGridView were missing, dateText
    // through extraPackageGridView would already have passed and id would hold
    // R.id.packageGridView.
    missingId: {
      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.currentPackageLayout;
      LinearLayout currentPackageLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentPackageLayout == null) {
        break missingId;
      }

      // The two PagedPackageGridView fields differ only by ID, extraPackageGridView here and
      // packageGridView next. The layout must keep the two IDs distinct so each field gets its own
      // grid.
      id = R.id.extraPackageGridView;
      PagedPackageGridView extraPackageGridView = ViewBindings.findChildViewById(rootView, id);
      if (extraPackageGridView == null) {
        break missingId;
      }

      id = R.id.packageGridView;
      PagedPackageGridView packageGridView = ViewBindings.findChildViewById(rootView, id);
      if (packageGridView == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.discountText;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.noteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // subtitleText is found by the snake_case ID subtitle_text, while its neighbours use
      // camelCase; a layout rename has to match this exact spelling.
      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.quantityText;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      id = R.id.shippingText;
      TextView shippingText = ViewBindings.findChildViewById(rootView, id);
      if (shippingText == null) {
        break missingId;
      }

      id = R.id.subtotalText;
      TextView subtotalText = ViewBindings.findChildViewById(rootView, id);
      if (subtotalText == null) {
        break missingId;
      }

      id = R.id.taxText;
      TextView taxText = ViewBindings.findChildViewById(rootView, id);
      if (taxText == null) {
        break missingId;
      }

      id = R.id.totalText;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException here,
      // after every lookup has passed.
      return new BottomSheetChangeOrderPackageBinding((FrameLayout) rootView, dateText,
          statusText, currentPackageLayout, extraPackageGridView, packageGridView, emptyLayout,
          progressBar, discountText, noteText, subtitleText, titleText, priceText, quantityText,
          shippingText, subtotalText, taxText, totalText);
    }
    // The message carries the full resource name, for example one ending in id/taxText when only
    // the tax line is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
