/*
 * Gives typed access to six child views of one layout whose root must be a ScrollView: a
 * LinearLayout, a save button, three MaterialSwitches and a TextView. Both inflate overloads pass
 * their freshly inflated root to bind. bind finds and type-checks each child by id before it
 * constructs the binding.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;

public final class FragmentNotificationSettingsBinding {
  @NonNull
  public final LinearLayout settingsLayout;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final MaterialSwitch soundSwitch;

  @NonNull
  public final MaterialSwitch vibrationSwitch;

  @NonNull
  public final MaterialSwitch pushSwitch;

  @NonNull
  public final TextView descriptionText;

  /**
   * The three MaterialSwitch parameters sit next to each other, so a reordered call still compiles
   * but binds each switch field to another switch's view.
   */
  public FragmentNotificationSettingsBinding(@NonNull LinearLayout settingsLayout,
      @NonNull MaterialButton saveButton, @NonNull MaterialSwitch soundSwitch,
      @NonNull MaterialSwitch vibrationSwitch, @NonNull MaterialSwitch pushSwitch,
      @NonNull TextView descriptionText) {
    this.settingsLayout = settingsLayout;
    this.saveButton = saveButton;
    this.soundSwitch = soundSwitch;
    this.vibrationSwitch = vibrationSwitch;
    this.pushSwitch = pushSwitch;
    this.descriptionText = descriptionText;
  }

  @NonNull
  public static FragmentNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the return value is the new root. When attachToParent is
    // true the root is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(2131427407, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationSettingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // The lookups stop at the first null. For example, if vibrationSwitch is missing, id keeps
    // 2131231520, the exception names that entry, and pushSwitch and descriptionText are not
    // checked.
    missingId: {
      id = 2131230828;
      LinearLayout settingsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      id = 2131230911;
      MaterialButton saveButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = 2131231519;
      MaterialSwitch soundSwitch = (MaterialSwitch) ViewBindings.findChildViewById(rootView, id);
      if (soundSwitch == null) {
        break missingId;
      }

      id = 2131231520;
      MaterialSwitch vibrationSwitch = (MaterialSwitch) ViewBindings.findChildViewById(rootView, id);
      if (vibrationSwitch == null) {
        break missingId;
      }

      id = 2131231521;
      MaterialSwitch pushSwitch = (MaterialSwitch) ViewBindings.findChildViewById(rootView, id);
      if (pushSwitch == null) {
        break missingId;
      }

      id = 2131231606;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The layout root must be a ScrollView.
      ScrollView root = (ScrollView) rootView;
      // This runs only after all six lookups succeed and the root cast passes, so no field can be
      // null.
      return new FragmentNotificationSettingsBinding(settingsLayout,
          saveButton, soundSwitch, vibrationSwitch, pushSwitch, descriptionText);
    }
    // The message appends the resource name of the first missing view, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
