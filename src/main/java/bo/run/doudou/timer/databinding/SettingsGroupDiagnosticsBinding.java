/*
 * Holds typed references to two MaterialButtons and nine TextViews inside the
 * settings_group_diagnostics layout, whose root is a LinearLayout. Both inflate overloads build
 * the tree and hand its root to bind. Bind checks the two buttons, casts the root, then checks the
 * text views, each in a fixed order, and builds the instance only when all are present. The first
 * absent view ends binding with a NullPointerException naming its id. A root of another type fails
 * with ClassCastException partway through the sequence rather than at the end. Every field is
 * final and non-null after a successful bind.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bo.run.doudou.timer.R;

import com.google.android.material.button.MaterialButton;

public final class SettingsGroupDiagnosticsBinding {
  /**
   * The very view passed to bind, cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  /**
   * Looked up under the diagnosticsTitleText id.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView noteText;

  /**
   * Looked up under the diagnosticsHintText id.
   */
  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView footerText;

  /**
   * Looked up under the diagnosticsStatusText id.
   */
  @NonNull
  public final TextView statusText;

  public SettingsGroupDiagnosticsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton firstButton, @NonNull MaterialButton secondButton,
      @NonNull TextView titleText, @NonNull TextView summaryText, @NonNull TextView labelText,
      @NonNull TextView valueText, @NonNull TextView detailText, @NonNull TextView noteText,
      @NonNull TextView hintText, @NonNull TextView footerText, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.titleText = titleText;
    this.summaryText = summaryText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.detailText = detailText;
    this.noteText = noteText;
    this.hintText = hintText;
    this.footerText = footerText;
    this.statusText = statusText;
  }

  @NonNull
  public static SettingsGroupDiagnosticsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout is inflated without container layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsGroupDiagnosticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from it while bind
    // still gets the inflated LinearLayout.
    View root = inflater.inflate(R.layout.settings_group_diagnostics, parent, false);
    // Requires a non-null parent whenever attachToParent is true, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsGroupDiagnosticsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Lookups run top to bottom and stop at the first absent view, so at most one id is ever
    // reported.
    missingId: {
      id = R.id.firstButton;
      MaterialButton firstButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.secondButton;
      MaterialButton secondButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // The root is cast here, between the button and text lookups. A root that is not a
      // LinearLayout therefore throws ClassCastException only after both buttons were found, and
      // before any text view is checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // The text view ids do not all match the field names; title, hint and status use ids
      // prefixed with diagnostics.
      id = R.id.diagnosticsTitleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.summaryText;
      TextView summaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.noteText;
      TextView noteText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.diagnosticsHintText;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.diagnosticsStatusText;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root passed in is the already-cast local, so no second cast happens here.
      return new SettingsGroupDiagnosticsBinding(rootLayout, firstButton, secondButton,
          titleText, summaryText, labelText, valueText, detailText, noteText, hintText, footerText,
          statusText);
    }
    // Reached only through a break, with id still set to the failed lookup; for example, if
    // noteText is absent, id is R.id.noteText and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
