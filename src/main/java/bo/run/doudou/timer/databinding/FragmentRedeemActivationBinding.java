/*
 * Wraps the redeem activation layout in a holder of four required views: a button, a text input
 * layout, an edit text and a progress bar. Inflating hands the new root to bind, which checks each
 * view in turn. On the first absence it throws with the missing id's resource name.
 */
package bo.run.doudou.timer.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import bo.run.doudou.timer.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

public final class FragmentRedeemActivationBinding {
  @NonNull
  public final TextInputEditText codeInput;

  @NonNull
  public final TextInputLayout codeInputLayout;

  @NonNull
  public final MaterialButton redeemButton;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Arguments are stored as given, with no checks; only bind verifies that the views are present,
   * so a direct caller must supply non-null views itself.
   */
  public FragmentRedeemActivationBinding(@NonNull MaterialButton redeemButton,
      @NonNull TextInputLayout codeInputLayout, @NonNull TextInputEditText codeInput,
      @NonNull ProgressBar progressBar) {
    this.redeemButton = redeemButton;
    this.codeInputLayout = codeInputLayout;
    this.codeInput = codeInput;
    this.progressBar = progressBar;
  }

  @NonNull
  public static FragmentRedeemActivationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRedeemActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view by hand keeps the returned view as the
    // layout's root; with attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_redeem_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRedeemActivationBinding bind(@NonNull View rootView) {
    int id;
    // Each guarded lookup sets id first, so a break leaves id naming the first missing view. For
    // instance, a missing edit text leaves its id in place even though the two views before it
    // were found.
    missingId: {
      id = 2131230949;
      MaterialButton redeemButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (redeemButton == null) {
        break missingId;
      }

      id = 2131231017;
      TextInputLayout codeInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (codeInputLayout == null) {
        break missingId;
      }

      id = 2131231186;
      TextInputEditText codeInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = 2131231388;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root view must be a ScrollView.
      ScrollView root = (ScrollView) rootView;
      // Reached only when all four lookups returned non-null and the ScrollView cast succeeded.
      return new FragmentRedeemActivationBinding(redeemButton,
          codeInputLayout, codeInput, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
