/*
 * Gives typed access to the dialog_membership_consent layout: a LinearLayout root, two
 * MaterialButtons and a message TextView. inflate builds the layout and hands its root to bind.
 * bind checks all three children and either constructs the binding or throws with the resource
 * name of the first absent one. Callers reach the root through the public final rootView field.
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

public final class DialogMembershipConsentBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton agreeButton;

  @NonNull
  public final MaterialButton declineButton;

  @NonNull
  public final TextView messageText;

  /**
   * Assigns the four references without checking them. Only bind guarantees that they are present
   * and of the right types.
   */
  public DialogMembershipConsentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton agreeButton, @NonNull MaterialButton declineButton,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.declineButton = declineButton;
    this.messageText = messageText;
  }

  @NonNull
  public static DialogMembershipConsentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root keeps no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMembershipConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, since attachToRoot is false. Attaching happens
    // through addView when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_membership_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMembershipConsentBinding bind(@NonNull View rootView) {
    // On an early exit, id holds the resource id of the view that was not found.
    int id;
    missingId: {
      // These three ids are the same constants DialogPrivacyConsentBinding.bind looks up. Resource
      // ids are app-wide, so both consent layouts declare their children under the same id names.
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

      // The root is cast to LinearLayout only after all three children were found, so a missing
      // child is reported first.
      return new DialogMembershipConsentBinding((LinearLayout) rootView, agreeButton, declineButton,
          messageText);
    }
    // Uses whatever id the failed step left behind. For example, it is 2131230882 when the agree
    // button was found but the decline button was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
