/*
 * Gives typed, final references to the views of one inflated settings layout so callers use fields
 * instead of repeated id lookups. Either inflate overload loads the layout and hands its root to
 * bind. bind can also take a root that is already inflated. It finds every required child, wraps
 * the nested diagnostics group in its own binding, and builds the instance in one step. Each field
 * is set once in the constructor, so the binding keeps pointing at the view tree it was built
 * from.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bo.run.doudou.timer.ui.common.CreditsBadgeView;

public final class FragmentSettingsBinding {
  /**
   * bind fills this by casting the root, so a root of any other type fails with ClassCastException
   * instead of producing a binding.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final LinearLayout advancedLayout;

  /**
   * This is a nested binding rather than a view: bind passes the found child to
   * SettingsGroupDiagnosticsBinding.bind, and the group's own views are reached through it.
   */
  @NonNull
  public final SettingsGroupDiagnosticsBinding diagnosticsGroup;

  @NonNull
  public final LinearLayout generalLayout;

  @NonNull
  public final CreditsBadgeView creditsBadge;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  public FragmentSettingsBinding(@NonNull ScrollView rootView, @NonNull LinearLayout advancedLayout,
      @NonNull SettingsGroupDiagnosticsBinding diagnosticsGroup, @NonNull LinearLayout generalLayout,
      @NonNull CreditsBadgeView creditsBadge, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText) {
    this.rootView = rootView;
    this.advancedLayout = advancedLayout;
    this.diagnosticsGroup = diagnosticsGroup;
    this.generalLayout = generalLayout;
    this.creditsBadge = creditsBadge;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the root gets no container layout params and
    // the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params without attaching the root;
    // attaching is done separately below, and only on request.
    View root = inflater.inflate(2131427418, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block with id still holding that view's id, and success
    // returns from inside, so the code after the block runs only on failure. Lookups run in a
    // fixed order, so only the first missing view is reported: if both the general layout and the
    // credits badge are absent, the message names the general layout.
    missingId: {
      id = 2131230901;
      LinearLayout advancedLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (advancedLayout == null) {
        break missingId;
      }

      id = 2131231057;
      // This child is found as a plain View because the diagnostics binding, called next, decides
      // how its contents are typed.
      View diagnosticsGroup = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticsGroup == null) {
        break missingId;
      }
      SettingsGroupDiagnosticsBinding binding_diagnosticsGroup = SettingsGroupDiagnosticsBinding.bind(diagnosticsGroup);

      id = 2131231427;
      LinearLayout generalLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (generalLayout == null) {
        break missingId;
      }

      id = 2131231571;
      CreditsBadgeView creditsBadge = (CreditsBadgeView) ViewBindings.findChildViewById(rootView, id);
      if (creditsBadge == null) {
        break missingId;
      }

      id = 2131231659;
      TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131231660;
      TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131231696;
      TextView thirdText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      return new FragmentSettingsBinding((ScrollView) rootView, advancedLayout,
          binding_diagnosticsGroup, generalLayout, creditsBadge, firstText, secondText, thirdText);
    }
    // getResourceName turns the numeric id into its resource name for the message; a missing view
    // surfaces as NullPointerException, never as a null return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
