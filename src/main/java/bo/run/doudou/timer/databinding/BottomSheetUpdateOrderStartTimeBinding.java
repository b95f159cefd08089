/*
 * Binds a bottom-sheet layout holding a time picker, a progress bar and four text views under a
 * FrameLayout root to typed final fields. inflate creates the view tree and forwards its root to
 * bind, which resolves all six children and stops at the first absent one. An instance is made
 * only when every child was found.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class BottomSheetUpdateOrderStartTimeBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final TimePicker startTimePicker;

  public BottomSheetUpdateOrderStartTimeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull ProgressBar loadingProgressBar, @NonNull TextView thirdTextView,
      @NonNull TextView fourthTextView, @NonNull TimePicker startTimePicker) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.loadingProgressBar = loadingProgressBar;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.startTimePicker = startTimePicker;
  }

  @NonNull
  public static BottomSheetUpdateOrderStartTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetUpdateOrderStartTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131427372, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetUpdateOrderStartTimeBinding bind(@NonNull View rootView) {
    // Finds each required child view; the first missing one is reported by resource name.
    int id;
    // Lookups run in ascending id order and stop at the first miss, and id keeps that value. For
    // example, a missing progress bar leaves id at 2131231397, with the last three views
    // unchecked.
    missingId: {
      id = 2131230865;
      TextView firstTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = 2131230942;
      TextView secondTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = 2131231397;
      ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      // This text view's id differs from the one bound as thirdTextView in the remark sheet. The
      // first, second and fourth text-view ids and the progress-bar id are the same in both.
      id = 2131231593;
      TextView thirdTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = 2131231605;
      TextView fourthTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = 2131231730;
      TimePicker startTimePicker = (TimePicker) ViewBindings.findChildViewById(rootView, id);
      if (startTimePicker == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root class throws
      // ClassCastException here, after all lookups succeeded.
      return new BottomSheetUpdateOrderStartTimeBinding((FrameLayout) rootView, firstTextView,
          secondTextView, loadingProgressBar, thirdTextView, fourthTextView, startTimePicker);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
