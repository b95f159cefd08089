/*
 * Binds a settings form layout and exposes its four text input fields as final references. inflate
 * loads the layout and delegates to bind. bind looks up each required field by id and fails fast,
 * naming the first field it cannot find. It then checks that the root is a ScrollView before it
 * constructs the binding. Callers get either all four inputs or an exception.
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

public final class FragmentStoreSettingsBinding {
  @NonNull
  public final TextInputEditText firstInput;

  @NonNull
  public final TextInputEditText fourthInput;

  @NonNull
  public final TextInputEditText secondInput;

  @NonNull
  public final TextInputEditText thirdInput;

  public FragmentStoreSettingsBinding(@NonNull TextInputEditText firstInput,
      @NonNull TextInputEditText fourthInput, @NonNull TextInputEditText secondInput,
      @NonNull TextInputEditText thirdInput) {
    this.firstInput = firstInput;
    this.fourthInput = fourthInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
  }

  @NonNull
  public static FragmentStoreSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach are passed, so the caller is responsible for placing the returned
    // root in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; attaching happens in the next step when requested,
    // and then parent must be non-null.
    View root = inflater.inflate(2131427419, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Only a required lookup breaks out of this block, and it leaves id set to that view's id for
    // the message below. The inputs are checked in a fixed order, so a layout lacking both
    // fourthInput and thirdInput reports fourthInput, which is checked first.
    missingId: {
      // Optional view: looked up but not required.
      MaterialButton saveButton = (MaterialButton) ViewBindings.findChildViewById(rootView, 2131230942);

      id = 2131231182;
      TextInputEditText firstInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = 2131231197;
      TextInputEditText fourthInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (fourthInput == null) {
        break missingId;
      }

      id = 2131231198;
      TextInputEditText secondInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = 2131231202;
      TextInputEditText thirdInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }

      // The root must be a ScrollView.
      ScrollView root = (ScrollView) rootView;
      // Arguments follow the lookup order, not the ordinals in the names, and all four share a
      // type, so a swapped argument compiles but binds the wrong field.
      return new FragmentStoreSettingsBinding(firstInput, fourthInput, secondInput, thirdInput);
    }
    // The resource name of the failing id goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
