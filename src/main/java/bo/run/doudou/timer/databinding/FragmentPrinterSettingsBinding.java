/*
 * Turns the printer settings layout into a holder of typed references to its controls, so fragment
 * code reads fields instead of searching the view tree. Either inflate overload builds the view
 * hierarchy and passes its root to bind. bind looks up each required child by id, stops at the
 * first one that is absent, and otherwise hands the found views to the constructor. The resulting
 * object keeps no state beyond those final references, and bind can also be applied to a root
 * already inflated elsewhere from this layout.
 */
package bo.run.doudou.timer.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import bo.run.doudou.timer.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

public final class FragmentPrinterSettingsBinding {
  /**
   * The nine check box fields that start here are all found in bind, and each one must be present,
   * or binding fails before any field is set.
   */
  @NonNull
  public final MaterialCheckBox autoPrintCheckBox;

  @NonNull
  public final MaterialCheckBox borderCheckBox;

  @NonNull
  public final MaterialCheckBox collateCheckBox;

  @NonNull
  public final MaterialCheckBox colorCheckBox;

  @NonNull
  public final MaterialCheckBox duplexCheckBox;

  @NonNull
  public final MaterialCheckBox fitToPageCheckBox;

  @NonNull
  public final MaterialCheckBox grayscaleCheckBox;

  @NonNull
  public final MaterialCheckBox headerCheckBox;

  @NonNull
  public final MaterialCheckBox landscapeCheckBox;

  @NonNull
  public final MaterialButton applyButton;

  @NonNull
  public final MaterialButton printButton;

  @NonNull
  public final MaterialButton resetButton;

  /**
   * Only the two grids are exposed; bind also requires two margin input layouts but does not keep
   * them, so code that needs them must look them up in the view tree itself.
   */
  @NonNull
  public final GridLayout marginsGrid;

  @NonNull
  public final GridLayout optionsGrid;

  @NonNull
  public final MaterialAutoCompleteTextView paperSizeField;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final MaterialButton testPrintButton;

  @NonNull
  public final MaterialAutoCompleteTextView printerNameField;

  /**
   * Parameter order differs from field declaration order, and several parameters share a type, so
   * a swapped pair of buttons or check boxes still compiles; bind passes arguments in exactly this
   * order.
   */
  public FragmentPrinterSettingsBinding(@NonNull MaterialButton resetButton,
      @NonNull MaterialButton applyButton, @NonNull MaterialButton testPrintButton,
      @NonNull MaterialButton printButton, @NonNull MaterialCheckBox autoPrintCheckBox,
      @NonNull MaterialCheckBox duplexCheckBox, @NonNull MaterialCheckBox colorCheckBox,
      @NonNull MaterialCheckBox grayscaleCheckBox, @NonNull MaterialCheckBox landscapeCheckBox,
      @NonNull MaterialCheckBox collateCheckBox, @NonNull MaterialCheckBox fitToPageCheckBox,
      @NonNull MaterialCheckBox borderCheckBox, @NonNull MaterialCheckBox headerCheckBox,
      @NonNull MaterialAutoCompleteTextView paperSizeField,
      @NonNull MaterialAutoCompleteTextView printerNameField, @NonNull GridLayout optionsGrid,
      @NonNull GridLayout marginsGrid, @NonNull TextView statusText) {
    this.resetButton = resetButton;
    this.applyButton = applyButton;
    this.testPrintButton = testPrintButton;
    this.printButton = printButton;
    this.autoPrintCheckBox = autoPrintCheckBox;
    this.duplexCheckBox = duplexCheckBox;
    this.colorCheckBox = colorCheckBox;
    this.grayscaleCheckBox = grayscaleCheckBox;
    this.landscapeCheckBox = landscapeCheckBox;
    this.collateCheckBox = collateCheckBox;
    this.fitToPageCheckBox = fitToPageCheckBox;
    this.borderCheckBox = borderCheckBox;
    this.headerCheckBox = headerCheckBox;
    this.paperSizeField = paperSizeField;
    this.printerNameField = printerNameField;
    this.optionsGrid = optionsGrid;
    this.marginsGrid = marginsGrid;
    this.statusText = statusText;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentPrinterSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used directly to add the
   * root.
   */
  @NonNull
  public static FragmentPrinterSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout parameters suited to parent
    // without attaching. Attachment is then done by hand below, so bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_printer_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup guarded by a null check is required; the first absent one ends the search, so
   * later views are never examined and no partial binding is returned.
   */
  @NonNull
  public static FragmentPrinterSettingsBinding bind(@NonNull View rootView) {
    // id is assigned before each guarded lookup and is left untouched by the unguarded one, so
    // when the block is left early it still holds the id of the view that was missing.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the exception
    // below; the block can only finish normally through that return.
    missingId: {
      id = 2131230923;
      MaterialButton resetButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      // Looked up without a null check; not kept in the binding.
      MaterialButton optionalButton = (MaterialButton) ViewBindings.findChildViewById(rootView,
          2131230943);

      id = 2131230944;
      MaterialButton applyButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = 2131230950;
      MaterialButton testPrintButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (testPrintButton == null) {
        break missingId;
      }

      id = 2131230951;
      MaterialButton printButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (printButton == null) {
        break missingId;
      }

      id = 2131230987;
      MaterialCheckBox autoPrintCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (autoPrintCheckBox == null) {
        break missingId;
      }

      id = 2131230988;
      MaterialCheckBox duplexCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (duplexCheckBox == null) {
        break missingId;
      }

      id = 2131230989;
      MaterialCheckBox colorCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (colorCheckBox == null) {
        break missingId;
      }

      id = 2131230991;
      MaterialCheckBox grayscaleCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (grayscaleCheckBox == null) {
        break missingId;
      }

      id = 2131230992;
      MaterialCheckBox landscapeCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (landscapeCheckBox == null) {
        break missingId;
      }

      id = 2131230993;
      MaterialCheckBox collateCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (collateCheckBox == null) {
        break missingId;
      }

      id = 2131230995;
      MaterialCheckBox fitToPageCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (fitToPageCheckBox == null) {
        break missingId;
      }

      id = 2131230996;
      MaterialCheckBox borderCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (borderCheckBox == null) {
        break missingId;
      }

      id = 2131230997;
      MaterialCheckBox headerCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (headerCheckBox == null) {
        break missingId;
      }

      id = 2131231077;
      MaterialAutoCompleteTextView paperSizeField =
          (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (paperSizeField == null) {
        break missingId;
      }

      id = 2131231078;
      MaterialAutoCompleteTextView printerNameField =
          (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (printerNameField == null) {
        break missingId;
      }

      id = 2131231123;
      GridLayout optionsGrid = (GridLayout) ViewBindings.findChildViewById(rootView, id);
      if (optionsGrid == null) {
        break missingId;
      }

      id = 2131231126;
      GridLayout marginsGrid = (GridLayout) ViewBindings.findChildViewById(rootView, id);
      if (marginsGrid == null) {
        break missingId;
      }

      // These two input layouts must exist for binding to succeed, yet they are only checked and
      // then dropped, so removing either from the layout makes bind throw even though no field
      // refers to them.
      id = 2131231235;
      TextInputLayout marginTopInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (marginTopInputLayout == null) {
        break missingId;
      }

      id = 2131231238;
      TextInputLayout marginRightInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (marginRightInputLayout == null) {
        break missingId;
      }

      id = 2131231683;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root view must be a ScrollView.
      ScrollView root = (ScrollView) rootView;
      // The cast just above rejects any root that is not a ScrollView with ClassCastException; the
      // arguments then follow the constructor's parameter order rather than the field order.
      return new FragmentPrinterSettingsBinding(resetButton, applyButton,
          testPrintButton, printButton, autoPrintCheckBox, duplexCheckBox, colorCheckBox,
          grayscaleCheckBox, landscapeCheckBox, collateCheckBox, fitToPageCheckBox, borderCheckBox,
          headerCheckBox, paperSizeField, printerNameField, optionsGrid, marginsGrid, statusText);
    }
    // Turns the numeric id into its resource name for the message. For example, if the apply
    // button lookup failed, id still holds that button's id and the message names it instead of
    // showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never receive a
    // binding with missing fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
