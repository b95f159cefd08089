/*
 * Checks the settings_group_store layout: four card ids must be found below a MaterialCardView
 * root before an instance with no fields is returned. Inflation flows through inflate into bind.
 * The first id not found ends binding with a NullPointerException carrying its resource name.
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

public final class SettingsGroupStoreBinding {
  @NonNull
  public static SettingsGroupStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the card is inflated detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsGroupStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_group_store, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsGroupStoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Checks follow the written order, so if only storeCleanupCard is absent, the three earlier
    // lookups succeed first and the message names storeCleanupCard.
    missingId: {
      id = R.id.storeSyncCard;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.storeStatusCard;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.storeMigrationHintCard;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.storeCleanupCard;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // The root must be a MaterialCardView.
      MaterialCardView root = (MaterialCardView) rootView;
      // Nothing is kept; the instance only shows that all four cards were found and the root cast
      // passed.
      return new SettingsGroupStoreBinding();
    }
    // Reached only by a break, so id always holds the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
