/*
 * Binds a table QR code screen whose root is a ScrollView. It gives final references to five
 * buttons, two images, two text inputs, a spinner, three switches and two labels. inflate loads
 * the layout and delegates to bind. bind requires all fifteen children, checking them in a fixed
 * order, and reports the first one missing. After all are found, it checks the root type and
 * builds the instance. No field can be null in a returned binding.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentTableQrcodeBinding {
  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final MaterialButton thirdButton;

  @NonNull
  public final MaterialButton fourthButton;

  @NonNull
  public final MaterialButton fifthButton;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextInputEditText firstInput;

  @NonNull
  public final TextInputEditText secondInput;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final MaterialSwitch firstSwitch;

  @NonNull
  public final MaterialSwitch secondSwitch;

  @NonNull
  public final MaterialSwitch thirdSwitch;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  /**
   * All fifteen views are passed positionally, and several groups share a type: five buttons, two
   * images, two inputs, three switches and two labels. Swapping two of the same type compiles but
   * binds the wrong views.
   */
  public FragmentTableQrcodeBinding(@NonNull MaterialButton firstButton,
      @NonNull MaterialButton secondButton, @NonNull MaterialButton thirdButton,
      @NonNull MaterialButton fourthButton, @NonNull MaterialButton fifthButton,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull TextInputEditText firstInput, @NonNull TextInputEditText secondInput,
      @NonNull Spinner spinner, @NonNull MaterialSwitch firstSwitch,
      @NonNull MaterialSwitch secondSwitch, @NonNull MaterialSwitch thirdSwitch,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel) {
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.spinner = spinner;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.thirdSwitch = thirdSwitch;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }

  @NonNull
  public static FragmentTableQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the root has no container layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTableQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params here; attaching is a separate step below.
    View root = inflater.inflate(2131427422, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTableQrcodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Each required lookup that returns null breaks out with id set to that view, and later
    // lookups are skipped. If the spinner and a switch are both absent, only the spinner is named,
    // because it is checked first.
    missingId: {
      id = 2131230896;
      MaterialButton firstButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131230918;
      MaterialButton secondButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131230920;
      MaterialButton thirdButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = 2131230925;
      MaterialButton fourthButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = 2131230937;
      MaterialButton fifthButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      id = 2131231173;
      ImageView firstImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131231174;
      ImageView secondImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131231184;
      TextInputEditText firstInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = 2131231185;
      TextInputEditText secondInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = 2131231492;
      // The spinner is cast directly from the lookup result, so a view with this id but of another
      // type fails with ClassCastException rather than the missing-view message.
      Spinner spinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = 2131231518;
      MaterialSwitch firstSwitch = (MaterialSwitch) ViewBindings.findChildViewById(rootView, id);
      if (firstSwitch == null) {
        break missingId;
      }

      id = 2131231522;
      MaterialSwitch secondSwitch = (MaterialSwitch) ViewBindings.findChildViewById(rootView, id);
      if (secondSwitch == null) {
        break missingId;
      }

      id = 2131231523;
      MaterialSwitch thirdSwitch = (MaterialSwitch) ViewBindings.findChildViewById(rootView, id);
      if (thirdSwitch == null) {
        break missingId;
      }

      id = 2131231608;
      TextView firstLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = 2131231630;
      TextView secondLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      // The root must be a ScrollView.
      ScrollView root = (ScrollView) rootView;
      // This line is reached only after all fifteen lookups and the root cast succeed, so the
      // fields match their non-null annotations.
      return new FragmentTableQrcodeBinding(firstButton, secondButton, thirdButton, fourthButton,
          fifthButton, firstImage, secondImage, firstInput, secondInput, spinner, firstSwitch,
          secondSwitch, thirdSwitch, firstLabel, secondLabel);
    }
    // Reports the first missing view by resource name through NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
