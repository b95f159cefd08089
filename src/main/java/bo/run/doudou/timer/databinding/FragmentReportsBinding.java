/*
 * Binds the reports layout to six required views: a container and five text views for totals,
 * successes, failures, an average and a last-update time. The inflate overloads build the
 * hierarchy and pass its root to bind. bind looks each view up, stops at the first one that is
 * absent and throws with its resource name, and otherwise returns an immutable holder.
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

import androidx.viewbinding.ViewBindings;

public final class FragmentReportsBinding {
  @NonNull
  public final TextView averageText;

  @NonNull
  public final TextView failureCountText;

  @NonNull
  public final TextView lastUpdatedText;

  @NonNull
  public final LinearLayout reportsLayout;

  @NonNull
  public final TextView successCountText;

  @NonNull
  public final TextView totalCountText;

  /**
   * Takes the container first and the text views in the same order bind finds them; because five
   * parameters share the TextView type, a reordered call compiles but swaps which text each field
   * points to.
   */
  public FragmentReportsBinding(@NonNull LinearLayout reportsLayout,
      @NonNull TextView totalCountText, @NonNull TextView successCountText,
      @NonNull TextView failureCountText, @NonNull TextView averageText,
      @NonNull TextView lastUpdatedText) {
    this.reportsLayout = reportsLayout;
    this.totalCountText = totalCountText;
    this.successCountText = successCountText;
    this.failureCountText = failureCountText;
    this.averageText = averageText;
    this.lastUpdatedText = lastUpdatedText;
  }

  @NonNull
  public static FragmentReportsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root suitable layout parameters while still
    // returning the root itself; attachment follows only when requested.
    View root = inflater.inflate(R.layout.fragment_reports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportsBinding bind(@NonNull View rootView) {
    int id;
    // All six lookups are required and run in order; the label lets any failed check jump past the
    // return to the exception, with id left at the failing view's value.
    missingId: {
      id = 2131231028;
      LinearLayout reportsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (reportsLayout == null) {
        break missingId;
      }

      id = 2131231558;
      TextView totalCountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalCountText == null) {
        break missingId;
      }

      id = 2131231633;
      TextView successCountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (successCountText == null) {
        break missingId;
      }

      id = 2131231644;
      TextView failureCountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (failureCountText == null) {
        break missingId;
      }

      id = 2131231677;
      TextView averageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (averageText == null) {
        break missingId;
      }

      id = 2131231678;
      TextView lastUpdatedText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lastUpdatedText == null) {
        break missingId;
      }

      // The root view must be a ScrollView.
      ScrollView root = (ScrollView) rootView;
      // The cast above throws ClassCastException if the root is not a ScrollView, so changing the
      // layout's root type breaks binding even when every id is present.
      return new FragmentReportsBinding(reportsLayout, totalCountText,
          successCountText, failureCountText, averageText, lastUpdatedText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
