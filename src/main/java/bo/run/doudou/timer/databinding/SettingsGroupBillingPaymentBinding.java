/*
 * Checks the settings_group_billing_payment layout: three card ids must all be found below a
 * MaterialCardView root before an instance with no fields is returned. Inflation flows through
 * inflate into bind. The first id that cannot be found ends binding with a NullPointerException
 * carrying that id's resource name.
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

public final class SettingsGroupBillingPaymentBinding {
  @NonNull
  public static SettingsGroupBillingPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsGroupBillingPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_group_billing_payment, parent, false);
    // A true attachToParent with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsGroupBillingPaymentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Checks run in the order written, so with both the method manager and service source cards
    // absent, the message names paymentMethodManagerCard.
    missingId: {
      id = R.id.paymentAdapterModeCard;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.paymentMethodManagerCard;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.paymentServiceSourceCard;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // The root must be a MaterialCardView.
      MaterialCardView root = (MaterialCardView) rootView;
      // Nothing is stored; a returned instance only shows that every check and the root cast
      // passed.
      return new SettingsGroupBillingPaymentBinding();
    }
    // Reached only through a break, so id is always the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
