/*
 * Binds a dialog layout to typed final fields: a RecyclerView, a progress bar and a status text
 * view under a LinearLayout root. inflate creates the layout and passes its root to bind. bind
 * resolves each child in turn and constructs the binding only once all three are present.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public final class DialogBluetoothScanBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView deviceRecyclerView;

  @NonNull
  public final ProgressBar scanProgressBar;

  @NonNull
  public final TextView statusTextView;

  public DialogBluetoothScanBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView deviceRecyclerView, @NonNull ProgressBar scanProgressBar,
      @NonNull TextView statusTextView) {
    this.rootView = rootView;
    this.deviceRecyclerView = deviceRecyclerView;
    this.scanProgressBar = scanProgressBar;
    this.statusTextView = statusTextView;
  }

  @NonNull
  public static DialogBluetoothScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBluetoothScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131427392, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBluetoothScanBinding bind(@NonNull View rootView) {
    // Finds each required child view; the first missing one is reported by resource name.
    int id;
    // findChildViewById searches the root's children rather than the root itself. A root that is
    // not a ViewGroup therefore makes this first lookup return null, and the error names this id.
    missingId: {
      id = 2131231249;
      RecyclerView deviceRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (deviceRecyclerView == null) {
        break missingId;
      }

      id = 2131231444;
      ProgressBar scanProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (scanProgressBar == null) {
        break missingId;
      }

      id = 2131231679;
      TextView statusTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      // Argument order must match the constructor: recycler, progress bar, then status text.
      return new DialogBluetoothScanBinding((LinearLayout) rootView, deviceRecyclerView,
          scanProgressBar, statusTextView);
    }
    // Reached only after a break, when id holds the first id whose view was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
