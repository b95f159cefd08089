/*
 * Gives typed access to the dialog_privacy_consent layout: a LinearLayout root, agree and decline
 * MaterialButtons, and a message TextView. inflate builds the layout and passes the root to bind.
 * bind either returns a fully filled binding or throws NullPointerException naming the first child
 * it could not find. The lookups use the same three ids as DialogMembershipConsentBinding, so the
 * two bindings behave identically against their own layouts.
 */
package bo.run.doudou.timer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bo.run.doudou.timer.R;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBindings;

public final class DialogPrivacyConsentBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton agreeButton;

  @NonNull
  public final MaterialButton declineButton;

  @NonNull
  public final TextView messageText;

  public DialogPrivacyConsentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton agreeButton, @NonNull MaterialButton declineButton,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.declineButton = declineButton;
    this.messageText = messageText;
  }

  @NonNull
  public static DialogPrivacyConsentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes the root's layout params. The explicit addView
    // below does the attaching, which means attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_privacy_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyConsentBinding bind(@NonNull View rootView) {
    // On an early exit, id holds the resource id of the view that was not found.
    int id;
    missingId: {
      // Each step writes id before its lookup. Lookups go 2131230881, 2131230882, 2131231566, so a
      // break reports the first of these that is absent.
      id = 2131230881;
      MaterialButton agreeButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = 2131230882;
      MaterialButton declineButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (declineButton == null) {
        break missingId;
      }

      id = 2131231566;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // All three children exist at this point. Only the root cast to LinearLayout can still fail,
      // with ClassCastException.
      return new DialogPrivacyConsentBinding((LinearLayout) rootView, agreeButton, declineButton,
          messageText);
    }
    // getResourceName gives the full package:type/entry name of the failing id for the message. It
    // throws Resources.NotFoundException for an unnamed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
