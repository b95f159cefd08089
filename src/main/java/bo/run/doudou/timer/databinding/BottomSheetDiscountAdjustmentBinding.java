/*
 * Binds the bottom_sheet_discount_adjustment layout, a LinearLayout root with a title, label,
 * amount field, reason field with suggestions, hint and error texts, a close image, and cancel and
 * confirm buttons. bind finds nine views by ID in order and throws for the first absent one.
 * Otherwise the constructor keeps them in final fields, and getRoot returns the root.
 */
package bo.run.doudou.timer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bo.run.doudou.timer.R;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBindings;

public final class BottomSheetDiscountAdjustmentBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final AutoCompleteTextView reasonInput;

  @NonNull
  public final TextView titleText;

  /**
   * bind passes the views by position in lookup order, which differs from field order. The four
   * TextView parameters (label, error, hint, title) share a type, as do the two buttons, so a swap
   * among them would still compile.
   */
  public BottomSheetDiscountAdjustmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView labelText, @NonNull MaterialButton cancelButton,
      @NonNull MaterialButton confirmButton, @NonNull ImageView closeImage,
      @NonNull EditText amountInput, @NonNull AutoCompleteTextView reasonInput,
      @NonNull TextView errorText, @NonNull TextView hintText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.amountInput = amountInput;
    this.closeImage = closeImage;
    this.errorText = errorText;
    this.hintText = hintText;
    this.labelText = labelText;
    this.reasonInput = reasonInput;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDiscountAdjustmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDiscountAdjustmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent only for layout params; adding to it afterwards happens only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_discount_adjustment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDiscountAdjustmentBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // id is set before each lookup, so after a break it still names the failed view. With
    // reasonInput absent, id is R.id.reasonInput and the five earlier checks have passed.
    missingId: {
      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.closeImage;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.amountInput;
      EditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.reasonInput;
      AutoCompleteTextView reasonInput = ViewBindings.findChildViewById(rootView, id);
      if (reasonInput == null) {
        break missingId;
      }

      // errorText is found by the snake_case ID error_text, unlike the camelCase IDs around it.
      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The titleText field is bound from R.id.discountTitleText, not R.id.titleText, so searching
      // the layout by the field's name will not find it.
      id = R.id.discountTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Casting to LinearLayout requires that root type; any other type throws ClassCastException
      // after all nine lookups pass.
      return new BottomSheetDiscountAdjustmentBinding((LinearLayout) rootView, labelText,
          cancelButton, confirmButton, closeImage, amountInput, reasonInput, errorText, hintText,
          titleText);
    }
    // The message holds the full resource name of the first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
