/*
 * Gives screen code typed references to thirty-five child views of one layout whose root must be a
 * LinearLayout: texts, buttons, icons, layouts, a RecyclerView and a SlideToConfirmView. Both
 * inflate overloads inflate the layout and pass its root to bind, and bind may also be called on a
 * tree built elsewhere. bind checks thirty-eight children in a fixed order, three of them only for
 * presence and class, and calls the constructor only when every one is found. A missing child ends
 * in a NullPointerException that names it, and a child of the wrong class ends in a
 * ClassCastException.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import bo.run.doudou.timer.ui.common.SlideToConfirmView;

import com.google.android.material.button.MaterialButton;

public final class FragmentOrderDetailBinding {
  @NonNull
  public final TextView orderIdText;

  @NonNull
  public final TextView orderDateText;

  @NonNull
  public final MaterialButton editButton;

  /**
   * Declared as a plain ImageButton, not a MaterialButton, so the view under this id must be an
   * ImageButton or a subclass for bind's cast to pass.
   */
  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final ImageView customerIcon;

  @NonNull
  public final ImageButton callButton;

  @NonNull
  public final MaterialButton mapButton;

  @NonNull
  public final MaterialButton directionsButton;

  @NonNull
  public final ImageView photoIcon;

  @NonNull
  public final MaterialButton acceptButton;

  @NonNull
  public final MaterialButton rejectButton;

  @NonNull
  public final MaterialButton printButton;

  @NonNull
  public final MaterialButton completeButton;

  @NonNull
  public final LinearLayout itemsLayout;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final ImageView signatureIcon;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final LinearLayout paymentLayout;

  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final LinearLayout notesLayout;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * Only the view is bound here, and nothing sets an adapter, so the list shows no items until the
   * caller sets one.
   */
  @NonNull
  public final RecyclerView itemsList;

  /**
   * Uses the same custom SlideToConfirmView class as the merged-bill binding. bind's cast requires
   * the view under its id to be that class or a subclass.
   */
  @NonNull
  public final SlideToConfirmView swipeConfirmView;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView subtotalText;

  @NonNull
  public final TextView taxText;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView shippingText;

  @NonNull
  public final TextView grandTotalText;

  @NonNull
  public final TextView customerNameText;

  @NonNull
  public final TextView customerPhoneText;

  @NonNull
  public final TextView statusText;

  /**
   * There are thirty-five positional parameters: eleven TextViews, nine MaterialButtons, seven
   * LinearLayouts, four ImageViews, two ImageButtons, one RecyclerView and one SlideToConfirmView.
   * Any two of the same type can trade places without a compile error. Adding or removing a view
   * therefore means editing the fields, this list, the assignments and the call in bind in
   * matching order.
   */
  public FragmentOrderDetailBinding(@NonNull TextView orderIdText,
      @NonNull TextView orderDateText, @NonNull MaterialButton editButton,
      @NonNull ImageButton shareButton, @NonNull MaterialButton cancelButton,
      @NonNull MaterialButton confirmButton, @NonNull ImageView statusIcon,
      @NonNull ImageView customerIcon, @NonNull ImageButton callButton,
      @NonNull MaterialButton mapButton, @NonNull MaterialButton directionsButton,
      @NonNull ImageView photoIcon, @NonNull MaterialButton acceptButton,
      @NonNull MaterialButton rejectButton, @NonNull MaterialButton printButton,
      @NonNull MaterialButton completeButton, @NonNull LinearLayout itemsLayout,
      @NonNull LinearLayout detailsLayout, @NonNull ImageView signatureIcon,
      @NonNull LinearLayout addressLayout, @NonNull LinearLayout paymentLayout,
      @NonNull LinearLayout summaryLayout, @NonNull LinearLayout notesLayout,
      @NonNull LinearLayout footerLayout, @NonNull RecyclerView itemsList,
      @NonNull SlideToConfirmView swipeConfirmView, @NonNull TextView totalText,
      @NonNull TextView subtotalText, @NonNull TextView taxText, @NonNull TextView discountText,
      @NonNull TextView shippingText, @NonNull TextView grandTotalText,
      @NonNull TextView customerNameText, @NonNull TextView customerPhoneText,
      @NonNull TextView statusText) {
    // These are plain assignments, and the @NonNull marks are not checked at run time. A direct
    // caller passing null would store it; only bind guarantees non-null values.
    this.orderIdText = orderIdText;
    this.orderDateText = orderDateText;
    this.editButton = editButton;
    this.shareButton = shareButton;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.statusIcon = statusIcon;
    this.customerIcon = customerIcon;
    this.callButton = callButton;
    this.mapButton = mapButton;
    this.directionsButton = directionsButton;
    this.photoIcon = photoIcon;
    this.acceptButton = acceptButton;
    this.rejectButton = rejectButton;
    this.printButton = printButton;
    this.completeButton = completeButton;
    this.itemsLayout = itemsLayout;
    this.detailsLayout = detailsLayout;
    this.signatureIcon = signatureIcon;
    this.addressLayout = addressLayout;
    this.paymentLayout = paymentLayout;
    this.summaryLayout = summaryLayout;
    this.notesLayout = notesLayout;
    this.footerLayout = footerLayout;
    this.itemsList = itemsList;
    this.swipeConfirmView = swipeConfirmView;
    this.totalText = totalText;
    this.subtotalText = subtotalText;
    this.taxText = taxText;
    this.discountText = discountText;
    this.shippingText = shippingText;
    this.grandTotalText = grandTotalText;
    this.customerNameText = customerNameText;
    this.customerPhoneText = customerPhoneText;
    this.statusText = statusText;
  }

  @NonNull
  public static FragmentOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the root gets no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root rather than parent, which is
    // what bind needs. Attaching happens next and needs a non-null parent.
    View root = inflater.inflate(2131427408, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // The thirty-eight lookups run in a fixed order, and the first null exits the block with id
    // still holding that child's value. For example, if editButton is absent, id stays 2131230856,
    // the exception names that entry, and none of the thirty-five later lookups runs.
    missingId: {
      id = 2131230824;
      TextView orderIdText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderIdText == null) {
        break missingId;
      }

      id = 2131230825;
      TextView orderDateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderDateText == null) {
        break missingId;
      }

      id = 2131230856;
      MaterialButton editButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = 2131230858;
      // The cast runs before the null check, so a view under this id that is not an ImageButton
      // throws a ClassCastException instead of breaking to the missing-view error.
      ImageButton shareButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = 2131230863;
      MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = 2131230865;
      MaterialButton confirmButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = 2131230895;
      ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = 2131230907;
      ImageView customerIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (customerIcon == null) {
        break missingId;
      }

      id = 2131230913;
      ImageButton callButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = 2131230921;
      MaterialButton mapButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (mapButton == null) {
        break missingId;
      }

      id = 2131230922;
      MaterialButton directionsButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (directionsButton == null) {
        break missingId;
      }

      id = 2131230936;
      ImageView photoIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (photoIcon == null) {
        break missingId;
      }

      id = 2131230948;
      MaterialButton acceptButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = 2131230953;
      MaterialButton rejectButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      id = 2131230954;
      MaterialButton printButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (printButton == null) {
        break missingId;
      }

      id = 2131230955;
      MaterialButton completeButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = 2131231029;
      LinearLayout itemsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemsLayout == null) {
        break missingId;
      }

      id = 2131231128;
      LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = 2131231155;
      ImageView signatureIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (signatureIcon == null) {
        break missingId;
      }

      // Required child that is not kept in a field.
      id = 2131231221;
      // The cast makes this a type check as well as a presence check: the view must exist and be a
      // TextView. Its reference is then dropped, so callers can reach it only through their own
      // lookup.
      if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131231226;
      LinearLayout addressLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = 2131231229;
      LinearLayout paymentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentLayout == null) {
        break missingId;
      }

      id = 2131231230;
      LinearLayout summaryLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      // Required child that is not kept in a field.
      id = 2131231232;
      // As above, but the view under this id must be a LinearLayout. Removing it from the layout
      // still makes bind fail, even though no field uses it.
      if ((LinearLayout) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131231236;
      LinearLayout notesLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (notesLayout == null) {
        break missingId;
      }

      // Required child that is not kept in a field.
      id = 2131231240;
      // This is the only ConstraintLayout this binding checks. Replacing it in the layout with
      // another container type makes bind throw a ClassCastException, although no field holds it.
      if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131231242;
      LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131231410;
      // The view must be a RecyclerView or a subclass of it to pass this cast.
      RecyclerView itemsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      id = 2131231479;
      SlideToConfirmView swipeConfirmView =
          (SlideToConfirmView) ViewBindings.findChildViewById(rootView, id);
      if (swipeConfirmView == null) {
        break missingId;
      }

      id = 2131231568;
      TextView totalText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = 2131231594;
      TextView subtotalText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtotalText == null) {
        break missingId;
      }

      id = 2131231611;
      TextView taxText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (taxText == null) {
        break missingId;
      }

      id = 2131231650;
      TextView discountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = 2131231672;
      TextView shippingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shippingText == null) {
        break missingId;
      }

      id = 2131231675;
      TextView grandTotalText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (grandTotalText == null) {
        break missingId;
      }

      id = 2131231694;
      TextView customerNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customerNameText == null) {
        break missingId;
      }

      id = 2131231701;
      TextView customerPhoneText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customerPhoneText == null) {
        break missingId;
      }

      // This is the final lookup; once it passes, only the root's class is left to check.
      id = 2131231711;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;
      // This is reached only when all thirty-eight lookups succeed and the root cast passes. The
      // arguments follow the constructor's parameter order one for one.
      return new FragmentOrderDetailBinding(orderIdText, orderDateText,
          editButton, shareButton, cancelButton, confirmButton, statusIcon, customerIcon, callButton,
          mapButton, directionsButton, photoIcon, acceptButton, rejectButton, printButton,
          completeButton, itemsLayout, detailsLayout, signatureIcon, addressLayout, paymentLayout,
          summaryLayout, notesLayout, footerLayout, itemsList, swipeConfirmView, totalText,
          subtotalText, taxText, discountText, shippingText, grandTotalText, customerNameText,
          customerPhoneText, statusText);
    }
    // The break leaves id at the first missing child's value, and getResourceName turns it into
    // its full resource name for the message. It throws Resources.NotFoundException instead if
    // these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
