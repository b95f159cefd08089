/*
 * Binds a timing settings form whose root is a ScrollView to six text input fields. inflate loads
 * the layout and delegates to bind. bind looks up each required input by id in a fixed order and
 * fails at the first one missing. It then checks the root type before constructing the binding.
 * The inputs are the only state the binding holds, each set once.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentTimingSettingsBinding {
  @NonNull
  public final TextInputEditText firstInput;

  @NonNull
  public final TextInputEditText fifthInput;

  @NonNull
  public final TextInputEditText fourthInput;

  @NonNull
  public final TextInputEditText secondInput;

  @NonNull
  public final TextInputEditText sixthInput;

  @NonNull
  public final TextInputEditText thirdInput;

  /**
   * All six parameters share one type and their order differs from the name ordinals: fifth comes
   * second and sixth comes fifth. A misordered call compiles but binds the wrong fields.
   */
  public FragmentTimingSettingsBinding(@NonNull TextInputEditText firstInput,
      @NonNull TextInputEditText fifthInput, @NonNull TextInputEditText fourthInput,
      @NonNull TextInputEditText secondInput, @NonNull TextInputEditText sixthInput,
      @NonNull TextInputEditText thirdInput) {
    this.firstInput = firstInput;
    this.fifthInput = fifthInput;
    this.fourthInput = fourthInput;
    this.secondInput = secondInput;
    this.sixthInput = sixthInput;
    this.thirdInput = thirdInput;
  }

  @NonNull
  public static FragmentTimingSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach are passed; the caller must place the returned root in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimingSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params during inflation; attaching happens explicitly below.
    View root = inflater.inflate(2131427423, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimingSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Only the six required lookups break out of this block. id then holds the failing view's id,
    // and the message below is built from it, so the optional lookup never causes an exception
    // here.
    missingId: {
      // Optional view: looked up but not required.
      MaterialButton saveButton = (MaterialButton) ViewBindings.findChildViewById(rootView, 2131230942);

      id = 2131231193;
      TextInputEditText firstInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = 2131231196;
      TextInputEditText fifthInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (fifthInput == null) {
        break missingId;
      }

      id = 2131231199;
      TextInputEditText fourthInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (fourthInput == null) {
        break missingId;
      }

      id = 2131231200;
      TextInputEditText secondInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = 2131231201;
      TextInputEditText sixthInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (sixthInput == null) {
        break missingId;
      }

      id = 2131231207;
      TextInputEditText thirdInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }

      // The root must be a ScrollView.
      ScrollView root = (ScrollView) rootView;
      // Arguments are passed in lookup order, which matches the constructor's parameter order, not
      // the name ordinals.
      return new FragmentTimingSettingsBinding(firstInput, fifthInput, fourthInput, secondInput,
          sixthInput, thirdInput);
    }
    // The failing id is resolved to its resource name and thrown as NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
