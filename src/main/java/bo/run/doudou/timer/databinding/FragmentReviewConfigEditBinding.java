/*
 * Maps the review configuration edit layout onto typed fields for fragment code. Either inflate
 * overload builds the hierarchy and passes its root to bind, which requires sixteen views in a
 * fixed order. Eight of them become final fields, and the rest are verified and dropped. The first
 * absent view stops binding with an exception naming it, and the root must be a ScrollView.
 */
package bo.run.doudou.timer.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import bo.run.doudou.timer.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

public final class FragmentReviewConfigEditBinding {
  @NonNull
  public final MaterialAutoCompleteTextView categoryDropdown;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final MaterialSwitch enabledSwitch;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final MaterialButtonToggleGroup modeToggleGroup;

  @NonNull
  public final MaterialButton saveButton;

  /**
   * Only the chip group is exposed; the four chips that bind requires are not kept as fields.
   */
  @NonNull
  public final ChipGroup tagChipGroup;

  /**
   * Parameters come in the order bind finds the kept views; the constructor does no checking, so
   * direct callers are responsible for passing non-null arguments.
   */
  public FragmentReviewConfigEditBinding(@NonNull MaterialButton saveButton,
      @NonNull ChipGroup tagChipGroup, @NonNull TextInputEditText nameInput,
      @NonNull MaterialAutoCompleteTextView categoryDropdown,
      @NonNull LinearLayout optionsLayout, @NonNull MaterialSwitch enabledSwitch,
      @NonNull TextView descriptionText,
      @NonNull MaterialButtonToggleGroup modeToggleGroup) {
    this.saveButton = saveButton;
    this.tagChipGroup = tagChipGroup;
    this.nameInput = nameInput;
    this.categoryDropdown = categoryDropdown;
    this.optionsLayout = optionsLayout;
    this.enabledSwitch = enabledSwitch;
    this.descriptionText = descriptionText;
    this.modeToggleGroup = modeToggleGroup;
  }

  @NonNull
  public static FragmentReviewConfigEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReviewConfigEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then adding the view by hand means bind receives the
    // inflated root whatever attachToParent is; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_review_config_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReviewConfigEditBinding bind(@NonNull View rootView) {
    int id;
    // Lookups guarded by a null check break out of this block on failure; id is set right before
    // each one, so the exception after the block reports the view that was missing.
    missingId: {
      id = 2131230849;
      MaterialButton saveButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The three buttons looked up here are required but not stored; removing any of them from
      // the layout makes bind throw even though no field refers to it.
      id = 2131230850;
      MaterialButton deleteButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = 2131230851;
      MaterialButton duplicateButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (duplicateButton == null) {
        break missingId;
      }

      id = 2131230852;
      MaterialButton resetButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = 2131231005;
      ChipGroup tagChipGroup = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
      if (tagChipGroup == null) {
        break missingId;
      }

      // These four chips are checked in order. If, say, the third is missing, the first two were
      // found, id holds the third chip's id, and that name appears in the message.
      id = 2131231006;
      Chip autoLoyaltyChip = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (autoLoyaltyChip == null) {
        break missingId;
      }

      id = 2131231007;
      Chip autoProductChip = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (autoProductChip == null) {
        break missingId;
      }

      id = 2131231008;
      Chip autoProductLoyaltyChip = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (autoProductLoyaltyChip == null) {
        break missingId;
      }

      id = 2131231009;
      Chip manualProductChip = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (manualProductChip == null) {
        break missingId;
      }

      id = 2131231087;
      TextInputEditText nameInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = 2131231282;
      MaterialAutoCompleteTextView categoryDropdown =
          (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (categoryDropdown == null) {
        break missingId;
      }

      // The category input layout is required alongside the dropdown, but only the dropdown is
      // kept.
      id = 2131231283;
      TextInputLayout categoryInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (categoryInputLayout == null) {
        break missingId;
      }

      id = 2131231402;
      LinearLayout optionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = 2131231518;
      MaterialSwitch enabledSwitch = (MaterialSwitch) ViewBindings.findChildViewById(rootView, id);
      if (enabledSwitch == null) {
        break missingId;
      }

      id = 2131231715;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = 2131231736;
      MaterialButtonToggleGroup modeToggleGroup =
          (MaterialButtonToggleGroup) ViewBindings.findChildViewById(rootView, id);
      if (modeToggleGroup == null) {
        break missingId;
      }

      // The root view must be a ScrollView.
      ScrollView root = (ScrollView) rootView;
      // Built only after all sixteen lookups succeed and the root cast passes; the eight dropped
      // views cannot be reached from the returned object.
      return new FragmentReviewConfigEditBinding(saveButton, tagChipGroup, nameInput,
          categoryDropdown, optionsLayout, enabledSwitch, descriptionText, modeToggleGroup);
    }
    // getResourceName turns the stored id back into its resource name, so the message identifies
    // the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
