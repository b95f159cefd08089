/*
 * Gives typed access to ten views of the fragment_about layout: five MaterialButtons, four
 * TextViews and a CircularProgressIndicator. inflate builds the layout and passes its root to
 * bind. bind looks each child up by id and either constructs the binding or throws with the first
 * missing id's resource name. bind never casts or stores the root, so the layout's root may be any
 * View type.
 */
package bo.run.doudou.timer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bo.run.doudou.timer.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBindings;

public final class FragmentAboutBinding {
  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final MaterialButton feedbackButton;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final MaterialButton linkButton;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton updateButton;

  /**
   * Uses Material's CircularProgressIndicator rather than a plain ProgressBar. The cast in bind
   * requires that exact type or a subclass.
   */
  @NonNull
  public final CircularProgressIndicator loadingIndicator;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView versionText;

  /**
   * Stores the ten child references as given, without checks. Only bind ensures that none is null.
   */
  public FragmentAboutBinding(@NonNull MaterialButton backButton,
      @NonNull MaterialButton feedbackButton, @NonNull TextView footerText,
      @NonNull MaterialButton linkButton, @NonNull MaterialButton primaryButton,
      @NonNull MaterialButton updateButton, @NonNull CircularProgressIndicator loadingIndicator,
      @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull TextView versionText) {
    this.backButton = backButton;
    this.feedbackButton = feedbackButton;
    this.footerText = footerText;
    this.linkButton = linkButton;
    this.primaryButton = primaryButton;
    this.updateButton = updateButton;
    this.loadingIndicator = loadingIndicator;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.versionText = versionText;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. Attaching is left to addView
    // below, which means attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is returned to no one here. Only the binding built from its children reaches the
    // caller.
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // On an early exit, id holds the resource id of the view that was not found.
    int id;
    missingId: {
      // Ids are checked in ascending order, from 2131230869 to 2131231616. A break leaves id at
      // the first one whose lookup returned null.
      id = 2131230869;
      MaterialButton backButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = 2131230883;
      MaterialButton feedbackButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      id = 2131230886;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = 2131230892;
      MaterialButton linkButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (linkButton == null) {
        break missingId;
      }

      id = 2131230898;
      MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = 2131230924;
      MaterialButton updateButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = 2131231391;
      // A view found under this id that is not a CircularProgressIndicator fails the cast with
      // ClassCastException before the null check.
      CircularProgressIndicator loadingIndicator =
          (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = 2131231567;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131231576;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131231616;
      TextView versionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // No root cast happens on this path, so the only failures bind can raise are a missing child
      // or a child of the wrong type.
      return new FragmentAboutBinding(backButton, feedbackButton, footerText, linkButton,
          primaryButton, updateButton, loadingIndicator, subtitleText, titleText, versionText);
    }
    // For example, if every lookup up to subtitleText succeeds and titleText is absent, id is
    // 2131231576 and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
