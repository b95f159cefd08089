/*
 * Holds typed references to the views of the sheet_charge_item_editor layout under a FrameLayout
 * root: two header texts, three text inputs, three input layouts, a category dropdown and two more
 * text views. Both inflate overloads build the tree and pass its root to bind. Bind walks a fixed
 * list of ids, requiring each to be present and casting it to its expected type. It builds the
 * instance only when every lookup succeeds. One id is checked for presence without being kept, so
 * the binding has eleven view fields while bind checks twelve ids. The first absent view ends
 * binding with a NullPointerException naming its id.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bo.run.doudou.timer.R;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SheetChargeItemEditorBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Wraps the name field; nameInput is looked up under its own id.
   */
  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputEditText amountInput;

  @NonNull
  public final TextInputEditText noteInput;

  /**
   * Comes from the amountLayout id, not from itemAmountLayout, which bind also checks.
   */
  @NonNull
  public final TextInputLayout amountLayout;

  /**
   * A MaterialAutoCompleteTextView, so a caller can give it an adapter of choices; categoryLayout
   * is its surrounding input layout.
   */
  @NonNull
  public final MaterialAutoCompleteTextView categoryDropdown;

  @NonNull
  public final TextInputLayout categoryLayout;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView footerText;

  public SheetChargeItemEditorBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextInputLayout nameLayout,
      @NonNull TextInputEditText nameInput, @NonNull TextInputEditText amountInput,
      @NonNull TextInputEditText noteInput, @NonNull TextInputLayout amountLayout,
      @NonNull MaterialAutoCompleteTextView categoryDropdown,
      @NonNull TextInputLayout categoryLayout, @NonNull TextView totalText,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.nameLayout = nameLayout;
    this.nameInput = nameInput;
    this.amountInput = amountInput;
    this.noteInput = noteInput;
    this.amountLayout = amountLayout;
    this.categoryDropdown = categoryDropdown;
    this.categoryLayout = categoryLayout;
    this.totalText = totalText;
    this.footerText = footerText;
  }

  /**
   * Returns the FrameLayout cast in bind.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetChargeItemEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the editor is inflated detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetChargeItemEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so bind works on the inflated FrameLayout rather than on a parent
    // returned by the inflater.
    View root = inflater.inflate(R.layout.sheet_charge_item_editor, parent, false);
    // Requires a non-null parent whenever attachToParent is true, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetChargeItemEditorBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out with id still set, so the message names exactly one view, the
    // first absent one in this order.
    missingId: {
      // The header ids carry an editor prefix that the field names drop.
      id = R.id.editorTitleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.editorSubtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      TextInputLayout nameLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      // The input fields come from ids prefixed with item; for example nameInput is the view with
      // id itemNameInput.
      id = R.id.itemNameInput;
      TextInputEditText nameInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.itemAmountInput;
      TextInputEditText amountInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      // Checked for presence only: an absent itemAmountLayout stops binding, but nothing from it
      // is stored.
      id = R.id.itemAmountLayout;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // Checked after itemAmountLayout, so when both are absent the message names
      // itemAmountLayout.
      id = R.id.itemNoteInput;
      TextInputEditText noteInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      id = R.id.amountLayout;
      TextInputLayout amountLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.categoryDropdown;
      // A view of another type under this id throws ClassCastException here rather than the
      // missing-view exception.
      MaterialAutoCompleteTextView categoryDropdown =
          (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (categoryDropdown == null) {
        break missingId;
      }

      id = R.id.categoryLayout;
      TextInputLayout categoryLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (categoryLayout == null) {
        break missingId;
      }

      id = R.id.totalText;
      TextView totalText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      // Looked up under editorFooterText, the last id checked.
      id = R.id.editorFooterText;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a FrameLayout fails after all twelve
      // lookups succeeded.
      return new SheetChargeItemEditorBinding((FrameLayout) rootView, titleText, subtitleText,
          nameLayout, nameInput, amountInput, noteInput, amountLayout, categoryDropdown,
          categoryLayout, totalText, footerText);
    }
    // Reached only through a break; for example, if categoryLayout is absent, id is
    // R.id.categoryLayout and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
