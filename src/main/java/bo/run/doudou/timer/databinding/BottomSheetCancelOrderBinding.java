/*
 * Binds the bottom_sheet_cancel_order layout: a FrameLayout root with a reason radio group of
 * three buttons, a slide-to-confirm control, and text views for fee, refund, hint, title and order
 * ID. inflate creates the view tree and hands its root to bind. bind finds each of ten views by ID
 * in a fixed order and stops at the first one that is absent. On success the constructor stores
 * them all as final fields, and getRoot gives back the root for the caller to show.
 */
package bo.run.doudou.timer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bo.run.doudou.timer.R;
import bo.run.doudou.timer.ui.common.SlideToConfirmView;

import com.google.android.material.radiobutton.MaterialRadioButton;

import androidx.viewbinding.ViewBindings;

public final class BottomSheetCancelOrderBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView cancelFeeText;

  @NonNull
  public final TextView confirmHintText;

  @NonNull
  public final RadioGroup reasonGroup;

  @NonNull
  public final MaterialRadioButton reasonOneButton;

  @NonNull
  public final MaterialRadioButton reasonThreeButton;

  @NonNull
  public final MaterialRadioButton reasonTwoButton;

  @NonNull
  public final TextView refundText;

  @NonNull
  public final SlideToConfirmView slideToConfirmView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView orderIdText;

  /**
   * Parameter order differs from field order: slideToConfirmView comes before confirmHintText, and
   * reasonThreeButton before reasonTwoButton. bind passes arguments by position, so same-typed
   * TextView or radio button arguments could be swapped without a compile error if either list
   * changes.
   */
  public BottomSheetCancelOrderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView cancelFeeText, @NonNull RadioGroup reasonGroup,
      @NonNull MaterialRadioButton reasonOneButton,
      @NonNull MaterialRadioButton reasonThreeButton,
      @NonNull MaterialRadioButton reasonTwoButton,
      @NonNull SlideToConfirmView slideToConfirmView, @NonNull TextView confirmHintText,
      @NonNull TextView refundText, @NonNull TextView titleText,
      @NonNull TextView orderIdText) {
    this.rootView = rootView;
    this.cancelFeeText = cancelFeeText;
    this.confirmHintText = confirmHintText;
    this.reasonGroup = reasonGroup;
    this.reasonOneButton = reasonOneButton;
    this.reasonThreeButton = reasonThreeButton;
    this.reasonTwoButton = reasonTwoButton;
    this.refundText = refundText;
    this.slideToConfirmView = slideToConfirmView;
    this.titleText = titleText;
    this.orderIdText = orderIdText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCancelOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCancelOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_cancel_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCancelOrderBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Each lookup sets id before searching, so when a view is absent the break leaves id on the
    // failed ID. The checks run from cancelFeeText to orderIdText, and only the first gap is
    // reported.
    missingId: {
      id = R.id.cancelFeeText;
      TextView cancelFeeText = ViewBindings.findChildViewById(rootView, id);
      if (cancelFeeText == null) {
        break missingId;
      }

      id = R.id.reasonGroup;
      RadioGroup reasonGroup = ViewBindings.findChildViewById(rootView, id);
      if (reasonGroup == null) {
        break missingId;
      }

      id = R.id.reasonOneButton;
      MaterialRadioButton reasonOneButton = ViewBindings.findChildViewById(rootView, id);
      if (reasonOneButton == null) {
        break missingId;
      }

      id = R.id.reasonThreeButton;
      MaterialRadioButton reasonThreeButton = ViewBindings.findChildViewById(rootView, id);
      if (reasonThreeButton == null) {
        break missingId;
      }

      id = R.id.reasonTwoButton;
      MaterialRadioButton reasonTwoButton = ViewBindings.findChildViewById(rootView, id);
      if (reasonTwoButton == null) {
        break missingId;
      }

      id = R.id.slideToConfirmView;
      SlideToConfirmView slideToConfirmView = ViewBindings.findChildViewById(rootView, id);
      if (slideToConfirmView == null) {
        break missingId;
      }

      id = R.id.confirmHintText;
      TextView confirmHintText = ViewBindings.findChildViewById(rootView, id);
      if (confirmHintText == null) {
        break missingId;
      }

      id = R.id.refundText;
      TextView refundText = ViewBindings.findChildViewById(rootView, id);
      if (refundText == null) {
        break missingId;
      }

      // The titleText and orderIdText fields are bound from the snake_case IDs title_text and
      // order_id_text, unlike the camelCase IDs above. Renaming either ID in the layout must match
      // these lookups.
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.order_id_text;
      TextView orderIdText = ViewBindings.findChildViewById(rootView, id);
      if (orderIdText == null) {
        break missingId;
      }

      // The root must be a FrameLayout; otherwise the cast throws ClassCastException, but only
      // after every lookup has passed.
      return new BottomSheetCancelOrderBinding((FrameLayout) rootView, cancelFeeText,
          reasonGroup, reasonOneButton, reasonThreeButton, reasonTwoButton, slideToConfirmView,
          confirmHintText, refundText, titleText, orderIdText);
    }
    // getResourceName turns the numeric ID into its full resource name. For example, a missing
    // reasonTwoButton yields "Missing required view with ID: " followed by a name ending in
    // id/reasonTwoButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
