/*
 * Binds the privacy policy layout: either inflate overload builds the hierarchy and hands its root
 * to bind, which requires four views and wraps them in an immutable holder. If any of them is
 * absent, bind throws with the missing id's name instead of returning a partial binding.
 */
package bo.run.doudou.timer.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import bo.run.doudou.timer.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBindings;

public final class FragmentPrivacyPolicyBinding {
  @NonNull
  public final MaterialButton acceptButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CircularProgressIndicator loadingIndicator;

  @NonNull
  public final WebView webView;

  public FragmentPrivacyPolicyBinding(@NonNull MaterialButton acceptButton,
      @NonNull LinearLayout contentLayout, @NonNull CircularProgressIndicator loadingIndicator,
      @NonNull WebView webView) {
    this.acceptButton = acceptButton;
    this.contentLayout = contentLayout;
    this.loadingIndicator = loadingIndicator;
    this.webView = webView;
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so that layout parameters can be generated; attaching is done
    // separately so that bind is always handed the inflated root.
    View root = inflater.inflate(R.layout.fragment_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and the first missing view ends the block; id then still holds
    // that view's id for the message below.
    missingId: {
      id = 2131230940;
      MaterialButton acceptButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = 2131231096;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131231388;
      CircularProgressIndicator loadingIndicator =
          (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = 2131231767;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root view must be a FrameLayout.
      FrameLayout root = (FrameLayout) rootView;
      // Any root other than a FrameLayout fails on the cast just above with ClassCastException
      // before the binding is built.
      return new FragmentPrivacyPolicyBinding(acceptButton, contentLayout,
          loadingIndicator, webView);
    }
    // Reached only through a break. For example, if the web view lookup fails, every earlier check
    // has passed and the message names the web view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
