/*
 * Gives typed access to the eighteen views of the dialog_wxpay_micropay layout: a LinearLayout
 * root and seventeen children. These include a barcode view, two text inputs, three buttons and a
 * progress bar. inflate creates the layout and hands the root to bind. bind finds each child by id
 * in ascending id order and either constructs the binding or throws, naming the first one that is
 * absent. All fields are final, so a binding stays tied to one view tree.
 */
package bo.run.doudou.timer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bo.run.doudou.timer.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import androidx.viewbinding.ViewBindings;

public final class DialogWxpayMicropayBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A DecoratedBarcodeView from the imported barcode scanner library. The binding only holds the
   * reference.
   */
  @NonNull
  public final DecoratedBarcodeView barcodeView;

  @NonNull
  public final TextView amountText;

  /**
   * The layout has two dismiss-style controls: closeButton is a plain ImageButton, while
   * cancelButton is a MaterialButton. Each is looked up under its own id.
   */
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton payButton;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final LinearLayout thirdLayout;

  /**
   * The layout has two input fields: a plain EditText here and a TextInputEditText in inputField.
   * Both are required by bind.
   */
  @NonNull
  public final EditText codeEditText;

  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  /**
   * Copies all eighteen references without validation. Non-null values are assured only when this
   * constructor is reached through bind.
   */
  public DialogWxpayMicropayBinding(@NonNull LinearLayout rootView,
      @NonNull DecoratedBarcodeView barcodeView, @NonNull TextView amountText,
      @NonNull ImageButton closeButton, @NonNull MaterialButton cancelButton,
      @NonNull MaterialButton payButton, @NonNull LinearLayout firstLayout,
      @NonNull LinearLayout secondLayout, @NonNull LinearLayout thirdLayout,
      @NonNull EditText codeEditText, @NonNull TextInputEditText inputField,
      @NonNull ProgressBar progressBar, @NonNull TabLayout tabLayout, @NonNull TextView descText,
      @NonNull TextView noteText, @NonNull TextView statusText, @NonNull TextView timeText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.barcodeView = barcodeView;
    this.amountText = amountText;
    this.closeButton = closeButton;
    this.cancelButton = cancelButton;
    this.payButton = payButton;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.codeEditText = codeEditText;
    this.inputField = inputField;
    this.progressBar = progressBar;
    this.tabLayout = tabLayout;
    this.descText = descText;
    this.noteText = noteText;
    this.statusText = statusText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  /**
   * Returns the LinearLayout root passed to bind, always the same object.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWxpayMicropayBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWxpayMicropayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because attachToRoot is false, and parent only supplies layout
    // params. The addView below attaches on request, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_wxpay_micropay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws even though the root may already sit
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static DialogWxpayMicropayBinding bind(@NonNull View rootView) {
    // On an early exit, id holds the resource id of the view that was not found.
    int id;
    missingId: {
      // The ids rise from 2131230831 to 2131231679, so the error always names the lowest missing
      // id among the seventeen.
      id = 2131230831;
      DecoratedBarcodeView barcodeView =
          (DecoratedBarcodeView) ViewBindings.findChildViewById(rootView, id);
      if (barcodeView == null) {
        break missingId;
      }

      // This is the same id constant that DialogMeituanVerifyBinding uses for its errorText.
      // Resource ids are app-wide, so one id can name a TextView in several layouts.
      id = 2131230870;
      TextView amountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = 2131230894;
      ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = 2131230914;
      MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = 2131230941;
      MaterialButton payButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = 2131231133;
      LinearLayout firstLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = 2131231137;
      LinearLayout secondLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = 2131231139;
      LinearLayout thirdLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = 2131231183;
      // A view found under this id that is not an EditText makes the cast throw ClassCastException
      // rather than reach the null check.
      EditText codeEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (codeEditText == null) {
        break missingId;
      }

      id = 2131231186;
      TextInputEditText inputField =
          (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = 2131231388;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131231528;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131231549;
      TextView descText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = 2131231625;
      TextView noteText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = 2131231656;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131231657;
      TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131231679;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after all seventeen children were found. The root's cast to LinearLayout
      // happens here and can still throw ClassCastException.
      return new DialogWxpayMicropayBinding((LinearLayout) rootView, barcodeView, amountText,
          closeButton, cancelButton, payButton, firstLayout, secondLayout, thirdLayout,
          codeEditText, inputField, progressBar, tabLayout, descText, noteText, statusText,
          timeText, titleText);
    }
    // Converts the id left by the failed step into its package:type/entry name. For example, if
    // every view through payButton was found, id is 2131231133.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing child leads to the same exception type and prefix, and no partial binding is
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
