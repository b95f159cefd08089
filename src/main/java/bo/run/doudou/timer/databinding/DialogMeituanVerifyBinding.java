/*
 * Gives typed access to the seventeen views of the dialog_meituan_verify layout: a LinearLayout
 * root and sixteen children. inflate builds the layout and passes its root to bind. bind looks up
 * every child by id and either hands all of them to the constructor or throws, naming the first
 * child it could not find. Every field is final and set once, so a binding never changes after it
 * is built. Callers that already have the view tree can call bind directly, as long as its root is
 * a LinearLayout holding all sixteen children.
 */
package bo.run.doudou.timer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bo.run.doudou.timer.R;
import bo.run.doudou.timer.ui.common.CreditsBadgeView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import androidx.viewbinding.ViewBindings;

public final class DialogMeituanVerifyBinding {
  /**
   * Root of the layout. bind casts the view it receives to LinearLayout, so a root of another type
   * ends in ClassCastException rather than in a binding.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CreditsBadgeView creditsBadge;

  /**
   * A DecoratedBarcodeView from the imported barcode scanner library. This binding only finds it;
   * nothing here starts or stops scanning.
   */
  @NonNull
  public final DecoratedBarcodeView barcodeView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView statusText;

  public DialogMeituanVerifyBinding(@NonNull LinearLayout rootView,
      @NonNull CreditsBadgeView creditsBadge, @NonNull DecoratedBarcodeView barcodeView,
      @NonNull TextView errorText, @NonNull MaterialButton cancelButton,
      @NonNull MaterialButton confirmButton, @NonNull LinearLayout firstLayout,
      @NonNull LinearLayout secondLayout, @NonNull LinearLayout thirdLayout,
      @NonNull TextInputEditText inputField, @NonNull ProgressBar progressBar,
      @NonNull TabLayout tabLayout, @NonNull TextView footerText, @NonNull TextView headerText,
      @NonNull TextView hintText, @NonNull TextView messageText, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.creditsBadge = creditsBadge;
    this.barcodeView = barcodeView;
    this.errorText = errorText;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.inputField = inputField;
    this.progressBar = progressBar;
    this.tabLayout = tabLayout;
    this.footerText = footerText;
    this.headerText = headerText;
    this.hintText = hintText;
    this.messageText = messageText;
    this.statusText = statusText;
  }

  /**
   * Returns the same LinearLayout object on every call. This is the view to place into the dialog.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root gets no layout params from a container and is attached to
   * nothing.
   */
  @NonNull
  public static DialogMeituanVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMeituanVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build layout params for the root, and
    // attachToRoot is always false. Attaching is done by the addView call below, so passing true
    // for attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_meituan_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh root whether or not it was attached, so a missing child still throws.
    // In the attached case, the root is already inside parent when that happens.
    return bind(root);
  }

  @NonNull
  public static DialogMeituanVerifyBinding bind(@NonNull View rootView) {
    // On an early exit, id holds the resource id of the view that was not found.
    int id;
    // Children are looked up in ascending id order, and a break skips the return. The thrown error
    // therefore always names the earliest missing id, even if later ones are missing too.
    missingId: {
      id = 2131230822;
      // findChildViewById returns null when no view with this id is found under rootView. A view
      // that is found but is not a CreditsBadgeView makes the cast throw ClassCastException before
      // the null check runs.
      CreditsBadgeView creditsBadge = (CreditsBadgeView) ViewBindings.findChildViewById(rootView, id);
      if (creditsBadge == null) {
        break missingId;
      }

      // Worked case: if the badge was found but this lookup returns null, id is still 2131230831
      // when control leaves the block. The message is then built from that id's resource name.
      id = 2131230831;
      DecoratedBarcodeView barcodeView =
          (DecoratedBarcodeView) ViewBindings.findChildViewById(rootView, id);
      if (barcodeView == null) {
        break missingId;
      }

      id = 2131230870;
      TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = 2131230880;
      MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = 2131230952;
      MaterialButton confirmButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = 2131231129;
      LinearLayout firstLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = 2131231133;
      LinearLayout secondLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = 2131231139;
      LinearLayout thirdLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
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

      id = 2131231570;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = 2131231689;
      TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = 2131231707;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131231712;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131231716;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view. The root is cast here, after the
      // children were checked, so a missing child is reported before a wrong root type.
      return new DialogMeituanVerifyBinding((LinearLayout) rootView, creditsBadge, barcodeView,
          errorText, cancelButton, confirmButton, firstLayout, secondLayout, thirdLayout,
          inputField, progressBar, tabLayout, footerText, headerText, hintText, messageText,
          statusText);
    }
    // getResourceName turns the id into its full package:type/entry form so the message is
    // readable. It throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing child surfaces as a NullPointerException with this one prefix, and no partly
    // filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
