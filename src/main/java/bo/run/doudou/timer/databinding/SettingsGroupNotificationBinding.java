/*
 * Checks the settings_group_notification layout: a notificationContainer descendant must exist and
 * the root must be a MaterialCardView. On success it returns an instance that holds no view
 * references.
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

public final class SettingsGroupNotificationBinding {
  @NonNull
  public static SettingsGroupNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated card stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsGroupNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_group_notification, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsGroupNotificationBinding bind(@NonNull View rootView) {
    // The single required child's id is kept so the exception can name it if the lookup fails.
    int id = R.id.notificationContainer;
    if (ViewBindings.findChildViewById(rootView, id) == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a MaterialCardView.
    MaterialCardView root = (MaterialCardView) rootView;
    // Only reached when the child exists and the root cast succeeds.
    return new SettingsGroupNotificationBinding();
  }
}
