/*
 * Checks the settings_group_about layout: an aboutContainer descendant must exist and the root
 * must be a MaterialCardView. On success it returns an instance that holds no view references.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bo.run.doudou.timer.R;

import com.google.android.material.card.MaterialCardView;

public final class SettingsGroupAboutBinding {
  @NonNull
  public static SettingsGroupAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated card is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsGroupAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_group_about, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsGroupAboutBinding bind(@NonNull View rootView) {
    // Only one child is required, and its id is reused to name it in the exception if the lookup
    // fails.
    int id = R.id.aboutContainer;
    if (ViewBindings.findChildViewById(rootView, id) == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a MaterialCardView.
    MaterialCardView root = (MaterialCardView) rootView;
    // Reaching this line means the child was found and the cast accepted the root, since a
    // non-card root throws ClassCastException.
    return new SettingsGroupAboutBinding();
  }
}
