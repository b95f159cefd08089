/*
 * Binds the start-order sheet layout to typed fields for ten child views plus the root. inflate
 * creates the root detached, optionally attaches it and passes it to bind. bind resolves the
 * children in declaration order and either returns the binding or throws for the first id it
 * cannot find. The fields are final, so a binding keeps the views found at bind time.
 */
package bo.run.doudou.timer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import bo.run.doudou.timer.R;
import bo.run.doudou.timer.ui.common.PagedPackageGridView;
import bo.run.doudou.timer.ui.common.SlideToConfirmView;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds the views of sheet_start_order (the start-order bottom sheet). It is built only through
 * bind, which fails on the first absent id.
 */
public final class SheetStartOrderBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tagTable;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView titlePackages;

  @NonNull
  public final PagedPackageGridView gridPackages;

  @NonNull
  public final TextView titleOpenTimers;

  @NonNull
  public final PagedPackageGridView gridOpenTimers;

  @NonNull
  public final TextView emptyHint;

  @NonNull
  public final TextInputEditText noteInput;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final SlideToConfirmView slideToConfirmView;

  /**
   * Only assigns, with no lookup or null check, so a caller other than bind must pass real views.
   */
  public SheetStartOrderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tagTable,
      @NonNull ImageButton closeButton,
      @NonNull TextView titlePackages,
      @NonNull PagedPackageGridView gridPackages,
      @NonNull TextView titleOpenTimers,
      @NonNull PagedPackageGridView gridOpenTimers,
      @NonNull TextView emptyHint,
      @NonNull TextInputEditText noteInput,
      @NonNull CheckBox checkBox,
      @NonNull SlideToConfirmView slideToConfirmView) {
    this.rootView = rootView;
    this.tagTable = tagTable;
    this.closeButton = closeButton;
    this.titlePackages = titlePackages;
    this.gridPackages = gridPackages;
    this.titleOpenTimers = titleOpenTimers;
    this.gridOpenTimers = gridOpenTimers;
    this.emptyHint = emptyHint;
    this.noteInput = noteInput;
    this.checkBox = checkBox;
    this.slideToConfirmView = slideToConfirmView;
  }

  /**
   * Returns the same root view that bind received.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Single-argument form: no parent and no attach, so the root is built without container layout
   * params.
   */
  @NonNull
  public static SheetStartOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetStartOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs; true
    // would return the parent instead.
    View root = inflater.inflate(R.layout.sheet_start_order, parent, false);
    // With attachToParent true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetStartOrderBinding bind(@NonNull View rootView) {
    // id holds the last id tried, and the throw at the end reads it.
    int id;
    missingId: {
      id = R.id.tagTable;
      // The generic findChildViewById takes its return type from the variable, so the cast is
      // implicit; a view of another type under this id still fails with ClassCastException.
      TextView tagTable = ViewBindings.findChildViewById(rootView, id);
      if (tagTable == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.titlePackages;
      TextView titlePackages = ViewBindings.findChildViewById(rootView, id);
      if (titlePackages == null) {
        break missingId;
      }

      id = R.id.gridPackages;
      // gridPackages and gridOpenTimers share the PagedPackageGridView type but have separate ids,
      // so each is checked on its own.
      PagedPackageGridView gridPackages = ViewBindings.findChildViewById(rootView, id);
      if (gridPackages == null) {
        break missingId;
      }

      id = R.id.titleOpenTimers;
      TextView titleOpenTimers = ViewBindings.findChildViewById(rootView, id);
      if (titleOpenTimers == null) {
        break missingId;
      }

      id = R.id.gridOpenTimers;
      PagedPackageGridView gridOpenTimers = ViewBindings.findChildViewById(rootView, id);
      if (gridOpenTimers == null) {
        break missingId;
      }

      id = R.id.emptyHint;
      TextView emptyHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyHint == null) {
        break missingId;
      }

      id = R.id.noteInput;
      TextInputEditText noteInput = ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.slideToConfirmView;
      SlideToConfirmView slideToConfirmView = ViewBindings.findChildViewById(rootView, id);
      if (slideToConfirmView == null) {
        break missingId;
      }

      // Reached only when all ten lookups return views, and rootView itself must be a LinearLayout
      // or the cast throws.
      return new SheetStartOrderBinding((LinearLayout) rootView, tagTable, closeButton, titlePackages, gridPackages, titleOpenTimers, gridOpenTimers, emptyHint, noteInput, checkBox, slideToConfirmView);
    }
    // For example, a layout lacking noteInput leaves id at R.id.noteInput, and its resource name
    // goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
