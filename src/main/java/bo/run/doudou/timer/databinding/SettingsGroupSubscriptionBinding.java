/*
 * Checks the settings_group_subscription layout: a subscriptionContainer descendant must exist and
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

public final class SettingsGroupSubscriptionBinding {
  @NonNull
  public static SettingsGroupSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated card stays detached and receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsGroupSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_group_subscription, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsGroupSubscriptionBinding bind(@NonNull View rootView) {
    // The id is kept so a failed lookup can be named in the exception message.
    int id = R.id.subscriptionContainer;
    if (ViewBindings.findChildViewById(rootView, id) == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a MaterialCardView.
    MaterialCardView root = (MaterialCardView) rootView;
    // Only reached when the child exists and the root cast succeeds.
    return new SettingsGroupSubscriptionBinding();
  }
}
