/*
 * Checks the settings_group_printer layout: a descendant with id storeSyncCard must exist and the
 * root must be a MaterialCardView. On success it returns an instance that holds no view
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

public final class SettingsGroupPrinterBinding {
  @NonNull
  public static SettingsGroupPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated card is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsGroupPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_group_printer, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsGroupPrinterBinding bind(@NonNull View rootView) {
    // The one required child is looked up under the storeSyncCard id, the same id the store
    // settings group checks first.
    int id = R.id.storeSyncCard;
    if (ViewBindings.findChildViewById(rootView, id) == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a MaterialCardView.
    MaterialCardView root = (MaterialCardView) rootView;
    // Only reached when the child exists and the root cast succeeds.
    return new SettingsGroupPrinterBinding();
  }
}
