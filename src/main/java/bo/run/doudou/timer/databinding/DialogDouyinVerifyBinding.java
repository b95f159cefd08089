/*
 * Binds a verification dialog layout to seventeen typed child views under a LinearLayout root.
 * These are a credits badge, a barcode scanner view, three buttons, three nested layouts, a code
 * input, a progress bar, a result list, tabs and five text views. inflate builds the layout and
 * passes its root to bind, which looks up every child in ascending id order and constructs the
 * binding only when all are present. The fields are final and set once, so one instance stays tied
 * to one inflated tree.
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
import androidx.recyclerview.widget.RecyclerView;

import bo.run.doudou.timer.ui.common.CreditsBadgeView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class DialogDouyinVerifyBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CreditsBadgeView creditsBadgeView;

  @NonNull
  public final DecoratedBarcodeView barcodeScannerView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final MaterialButton thirdButton;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final TextInputEditText codeEditText;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final RecyclerView resultRecyclerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView fourthTextView;

  /**
   * Takes the root and then the seventeen children in the order bind finds them; it only assigns
   * and performs no checks.
   */
  public DialogDouyinVerifyBinding(@NonNull LinearLayout rootView,
      @NonNull CreditsBadgeView creditsBadgeView,
      @NonNull DecoratedBarcodeView barcodeScannerView, @NonNull TextView titleTextView,
      @NonNull MaterialButton firstButton, @NonNull MaterialButton secondButton,
      @NonNull MaterialButton thirdButton, @NonNull LinearLayout firstLayout,
      @NonNull LinearLayout secondLayout, @NonNull LinearLayout thirdLayout,
      @NonNull TextInputEditText codeEditText, @NonNull ProgressBar loadingProgressBar,
      @NonNull RecyclerView resultRecyclerView, @NonNull TabLayout tabLayout,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull TextView thirdTextView, @NonNull TextView fourthTextView) {
    this.rootView = rootView;
    this.creditsBadgeView = creditsBadgeView;
    this.barcodeScannerView = barcodeScannerView;
    this.titleTextView = titleTextView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.codeEditText = codeEditText;
    this.loadingProgressBar = loadingProgressBar;
    this.resultRecyclerView = resultRecyclerView;
    this.tabLayout = tabLayout;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
  }

  @NonNull
  public static DialogDouyinVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDouyinVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when a parent is passed, so the parent only supplies layout
    // params until the explicit add.
    View root = inflater.inflate(2131427395, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDouyinVerifyBinding bind(@NonNull View rootView) {
    // Finds each required child view; the first missing one is reported by resource name.
    int id;
    // With seventeen sequential lookups, id always holds the one that just failed. For instance,
    // if the tab layout is absent, id is 2131231528: the twelve earlier views were found and the
    // four text views are never searched.
    missingId: {
      id = 2131230822;
      CreditsBadgeView creditsBadgeView = (CreditsBadgeView) ViewBindings.findChildViewById(rootView, id);
      if (creditsBadgeView == null) {
        break missingId;
      }

      // DecoratedBarcodeView comes from the journeyapps barcode scanner library, so that library
      // must be on the classpath for this binding to load.
      id = 2131230831;
      DecoratedBarcodeView barcodeScannerView =
          (DecoratedBarcodeView) ViewBindings.findChildViewById(rootView, id);
      if (barcodeScannerView == null) {
        break missingId;
      }

      id = 2131230870;
      // Id 2131230870 is bound as a TextView here but as an ImageButton in both buy dialogs; each
      // cast only has to match this layout's own view.
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = 2131230880;
      MaterialButton firstButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131230884;
      MaterialButton secondButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131230952;
      MaterialButton thirdButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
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
      TextInputEditText codeEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (codeEditText == null) {
        break missingId;
      }

      id = 2131231388;
      // Uses the same progress-bar id, 2131231388, as the two buy dialogs.
      ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = 2131231409;
      RecyclerView resultRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (resultRecyclerView == null) {
        break missingId;
      }

      id = 2131231528;
      // TabLayout is the Material components tab strip, and like every child here it is required,
      // with no optional path.
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131231565;
      TextView firstTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = 2131231570;
      TextView secondTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = 2131231689;
      TextView thirdTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = 2131231716;
      TextView fourthTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      // The eighteen arguments must follow the constructor's order. Swapping two views of the same
      // type, such as two buttons or two text views, would compile and silently bind the wrong
      // view to each field.
      return new DialogDouyinVerifyBinding((LinearLayout) rootView, creditsBadgeView,
          barcodeScannerView, titleTextView, firstButton, secondButton, thirdButton, firstLayout,
          secondLayout, thirdLayout, codeEditText, loadingProgressBar, resultRecyclerView,
          tabLayout, firstTextView, secondTextView, thirdTextView, fourthTextView);
    }
    // Only reached through a break, so id is the first missing view's id; getResourceName converts
    // it to a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
