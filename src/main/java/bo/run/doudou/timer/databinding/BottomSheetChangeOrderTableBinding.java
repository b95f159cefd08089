/*
 * Binds the bottom_sheet_change_order_table layout, a FrameLayout root with an order's date,
 * status, amount and ID texts, a header, a RecyclerView list with empty and loading states, and an
 * action label. inflate produces the view tree, and bind checks eleven IDs in a fixed order. It
 * throws for the first one missing, or otherwise builds the binding. The public final fields then
 * hold those views for whoever owns the sheet.
 */
package bo.run.doudou.timer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import bo.run.doudou.timer.R;

import androidx.viewbinding.ViewBindings;

public final class BottomSheetChangeOrderTableBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView orderIdText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Argument order follows bind's lookup order (date, status, header and so on through amount and
   * order ID), not the field order. With seven TextView parameters in the list, keeping the two
   * orders in step is what stops texts landing in the wrong field.
   */
  public BottomSheetChangeOrderTableBinding(@NonNull FrameLayout rootView,
      @NonNull TextView dateText, @NonNull TextView statusText,
      @NonNull LinearLayout headerLayout, @NonNull LinearLayout emptyLayout,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull TextView actionText, @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull TextView amountText, @NonNull TextView orderIdText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.amountText = amountText;
    this.dateText = dateText;
    this.emptyLayout = emptyLayout;
    this.headerLayout = headerLayout;
    this.orderIdText = orderIdText;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @NonNull
  public static BottomSheetChangeOrderTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetChangeOrderTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root its layout params yet returns
    // the root itself. Attaching afterwards, when asked, needs a non-null parent, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.bottom_sheet_change_order_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetChangeOrderTableBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Every step writes its ID into id first, so breaking out leaves id naming the view that was
    // absent. For example, with recyclerView missing, the checks have passed dateText through
    // progressBar and id equals R.id.recyclerView.
    missingId: {
      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.actionText;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // Only subtitleText uses a snake_case ID, subtitle_text; the layout must keep that spelling
      // or bind fails here.
      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.orderIdText;
      TextView orderIdText = ViewBindings.findChildViewById(rootView, id);
      if (orderIdText == null) {
        break missingId;
      }

      // The root must be a FrameLayout; otherwise this cast throws ClassCastException once all
      // lookups succeed.
      return new BottomSheetChangeOrderTableBinding((FrameLayout) rootView, dateText, statusText,
          headerLayout, emptyLayout, progressBar, recyclerView, actionText, subtitleText,
          titleText, amountText, orderIdText);
    }
    // Resolves the failed ID to its resource name for the message, so an absent orderIdText
    // produces text ending in id/orderIdText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
