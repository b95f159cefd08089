/*
 * Gives callers typed, final references to nine child views of one layout, so screen code reads
 * widgets from fields instead of searching the tree by id. Both inflate overloads build the view
 * tree from a layout resource and end in bind, and bind can also be called directly on a tree
 * inflated elsewhere. bind looks up every child by id, checks its class with a cast, and calls the
 * constructor only when all nine are present, so an instance returned by bind has no null field.
 * The root view's class is checked, but the root is not stored.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentLoginBinding {
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final MaterialButton registerButton;

  @NonNull
  public final MaterialCheckBox rememberCheckBox;

  @NonNull
  public final TextInputEditText usernameInput;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final TextView forgotPasswordText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView errorText;

  /**
   * The arguments are positional, and several share a type: two MaterialButtons, two
   * TextInputEditTexts and two TextViews. Swapping two of the same type still compiles but points
   * fields at the wrong widgets, so bind passes them in declaration order.
   */
  public FragmentLoginBinding(@NonNull ImageButton backButton,
      @NonNull MaterialButton loginButton, @NonNull MaterialButton registerButton,
      @NonNull MaterialCheckBox rememberCheckBox, @NonNull TextInputEditText usernameInput,
      @NonNull TextInputEditText passwordInput, @NonNull TextView forgotPasswordText,
      @NonNull ProgressBar progressBar, @NonNull TextView errorText) {
    this.backButton = backButton;
    this.loginButton = loginButton;
    this.registerButton = registerButton;
    this.rememberCheckBox = rememberCheckBox;
    this.usernameInput = usernameInput;
    this.passwordInput = passwordInput;
    this.forgotPasswordText = forgotPasswordText;
    this.progressBar = progressBar;
    this.errorText = errorText;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching is requested, so parent only supplies layout
    // params and the attach happens on the next line. When attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(2131427404, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id always holds the last id tried, so after a break the exception names the first child that
    // was not found. For example, if the lookup of 2131230900 returns null, the block exits with
    // id still 2131230900, getResourceName reports that entry, and the later ids are never tried.
    missingId: {
      id = 2131230899;
      // A view that exists under this id but has another class fails the cast with a
      // ClassCastException instead of reaching the missing-view error below.
      ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = 2131230900;
      MaterialButton loginButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = 2131230945;
      MaterialButton registerButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = 2131231000;
      MaterialCheckBox rememberCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (rememberCheckBox == null) {
        break missingId;
      }

      id = 2131231186;
      TextInputEditText usernameInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (usernameInput == null) {
        break missingId;
      }

      id = 2131231202;
      TextInputEditText passwordInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = 2131231289;
      TextView forgotPasswordText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordText == null) {
        break missingId;
      }

      id = 2131231388;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131231661;
      TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // The layout root must be a ScrollView.
      ScrollView root = (ScrollView) rootView;
      return new FragmentLoginBinding(backButton, loginButton,
          registerButton, rememberCheckBox, usernameInput, passwordInput, forgotPasswordText,
          progressBar, errorText);
    }
    // getResourceName turns the numeric id into its full resource name for the message. It throws
    // Resources.NotFoundException instead if the app's resources have no such id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
