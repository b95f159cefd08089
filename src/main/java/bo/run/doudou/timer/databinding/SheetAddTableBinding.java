/*
 * Holds typed references to the controls of the sheet_add_table layout: two buttons, three text
 * inputs, two nested LinearLayouts, a TabLayout and two TextViews under a LinearLayout root. Both
 * inflate overloads build the tree and pass its root to bind. Bind resolves the ten children in a
 * fixed order and constructs the instance only when all are present. The first absent child ends
 * binding with a NullPointerException naming its id, and a view of an unexpected type fails its
 * cast. The fields are final, so each instance stays bound to one sheet.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bo.run.doudou.timer.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;

public final class SheetAddTableBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Kept alongside confirmButton so a caller can wire both actions from one binding.
   */
  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputEditText amountInput;

  @NonNull
  public final TextInputEditText noteInput;

  /**
   * Both containers are LinearLayouts found below the root, not the root itself.
   */
  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final TabLayout tabs;

  /**
   * Looked up under the sheetTitleText id.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView hintText;

  public SheetAddTableBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton confirmButton,
      @NonNull TextInputEditText nameInput, @NonNull TextInputEditText amountInput,
      @NonNull TextInputEditText noteInput, @NonNull LinearLayout leftContainer,
      @NonNull LinearLayout rightContainer, @NonNull TabLayout tabs, @NonNull TextView titleText,
      @NonNull TextView hintText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.nameInput = nameInput;
    this.amountInput = amountInput;
    this.noteInput = noteInput;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.tabs = tabs;
    this.titleText = titleText;
    this.hintText = hintText;
  }

  /**
   * Returns the LinearLayout cast in bind, the view to hand to whatever hosts the sheet.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetAddTableBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the sheet is inflated detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetAddTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that bind receives the inflated LinearLayout; asking the inflater
    // to attach would make it return the parent instead.
    View root = inflater.inflate(R.layout.sheet_add_table, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetAddTableBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Lookups run top to bottom and stop at the first failure; if both tabs and hintText are
    // absent, only tabs is reported.
    missingId: {
      id = R.id.cancelButton;
      MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      MaterialButton confirmButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The three inputs are cast to TextInputEditText, so a plain EditText under one of these ids
      // fails with ClassCastException.
      id = R.id.nameInput;
      TextInputEditText nameInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.amountInput;
      TextInputEditText amountInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.noteInput;
      TextInputEditText noteInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      id = R.id.leftContainer;
      LinearLayout leftContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.rightContainer;
      LinearLayout rightContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The field is named titleText but the id is sheetTitleText.
      id = R.id.sheetTitleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The root cast happens only here, after all ten children were found, so a non-LinearLayout
      // root fails last.
      return new SheetAddTableBinding((LinearLayout) rootView, cancelButton, confirmButton,
          nameInput, amountInput, noteInput, leftContainer, rightContainer, tabs, titleText,
          hintText);
    }
    // Reached only through a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
