/*
 * Gives typed access to sixteen child views of one layout with a LinearLayout root, including a
 * SlideToConfirmView from the app's own ui.common package. Control flows from either inflate
 * overload into bind, which searches the tree for each child by id in a fixed order, casts it to
 * its declared class, and stops at the first one missing. Only when all sixteen lookups succeed
 * does bind call the constructor, which stores the references as given. The instance keeps no
 * other state and does not hold the root.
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

import bo.run.doudou.timer.ui.common.SlideToConfirmView;

import com.google.android.material.button.MaterialButton;

public final class FragmentMergedBillBinding {
  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final LinearLayout itemsLayout;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * This is the one custom view class in this binding. Whatever the layout places under its id
   * must be this class or a subclass, or the cast in bind throws a ClassCastException.
   */
  @NonNull
  public final SlideToConfirmView slideToConfirmView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView referenceText;

  @NonNull
  public final TextView noteText;

  /**
   * There are sixteen positional parameters: eight TextViews, four MaterialButtons, three
   * LinearLayouts and one SlideToConfirmView. Arguments of the same type can be swapped without a
   * compile error, so edits must keep the call in bind in exactly this order.
   */
  public FragmentMergedBillBinding(@NonNull TextView headerText,
      @NonNull TextView subtitleText, @NonNull MaterialButton backButton,
      @NonNull MaterialButton nextButton, @NonNull MaterialButton saveButton,
      @NonNull MaterialButton deleteButton, @NonNull LinearLayout itemsLayout,
      @NonNull LinearLayout detailsLayout, @NonNull LinearLayout footerLayout,
      @NonNull SlideToConfirmView slideToConfirmView, @NonNull TextView amountText,
      @NonNull TextView dateText, @NonNull TextView statusText, @NonNull TextView totalText,
      @NonNull TextView referenceText, @NonNull TextView noteText) {
    this.headerText = headerText;
    this.subtitleText = subtitleText;
    this.backButton = backButton;
    this.nextButton = nextButton;
    this.saveButton = saveButton;
    this.deleteButton = deleteButton;
    this.itemsLayout = itemsLayout;
    this.detailsLayout = detailsLayout;
    this.footerLayout = footerLayout;
    this.slideToConfirmView = slideToConfirmView;
    this.amountText = amountText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.totalText = totalText;
    this.referenceText = referenceText;
    this.noteText = noteText;
  }

  @NonNull
  public static FragmentMergedBillBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMergedBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the new root rather than parent,
    // which is what bind needs. If attaching is requested it happens on the next line, and then
    // parent must be non-null.
    View root = inflater.inflate(2131427406, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMergedBillBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // The sixteen lookups run in order, and the first null breaks out with id still set to that
    // child's value. For example, if saveButton is missing, id stays 2131230953, the message names
    // that entry, and deleteButton through noteText are never looked up.
    missingId: {
      id = 2131230824;
      TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = 2131230825;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131230875;
      MaterialButton backButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = 2131230938;
      MaterialButton nextButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = 2131230953;
      MaterialButton saveButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = 2131230954;
      MaterialButton deleteButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = 2131231025;
      LinearLayout itemsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemsLayout == null) {
        break missingId;
      }

      id = 2131231029;
      LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = 2131231234;
      LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131231476;
      // The cast runs before the null check, so a view of another class under this id throws a
      // ClassCastException here instead of breaking out.
      SlideToConfirmView slideToConfirmView =
          (SlideToConfirmView) ViewBindings.findChildViewById(rootView, id);
      if (slideToConfirmView == null) {
        break missingId;
      }

      id = 2131231629;
      TextView amountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = 2131231655;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131231673;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131231674;
      TextView totalText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = 2131231702;
      TextView referenceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (referenceText == null) {
        break missingId;
      }

      id = 2131231711;
      TextView noteText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;
      // This is reached only after all sixteen lookups returned views, so every stored field is
      // non-null.
      return new FragmentMergedBillBinding(headerText, subtitleText,
          backButton, nextButton, saveButton, deleteButton, itemsLayout, detailsLayout, footerLayout,
          slideToConfirmView, amountText, dateText, statusText, totalText, referenceText, noteText);
    }
    // getResourceName converts the id left by the break into the resource's full name for the
    // message. It throws Resources.NotFoundException instead if this app's resources have no such
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
