/*
 * Binds a log list layout whose root is a FrameLayout to a progress bar, a RecyclerView and a
 * status text. inflate loads the layout and hands the root to bind. bind requires all three
 * children, reporting the first one missing, and checks the root type before building the binding.
 * The three views are final and set once.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public final class FragmentVerifyLogBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView statusText;

  public FragmentVerifyLogBinding(@NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull TextView statusText) {
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.statusText = statusText;
  }

  @NonNull
  public static FragmentVerifyLogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent gives the root matching layout params; whether it is attached is
    // decided just below.
    View root = inflater.inflate(2131427424, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyLogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The progress bar, the list and the status text are checked in that order. The first one not
    // found breaks out with its id, so the checks after it are skipped.
    missingId: {
      id = 2131231393;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131231411;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131231600;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root must be a FrameLayout.
      FrameLayout root = (FrameLayout) rootView;
      // Reached only when all three views were found and the root cast succeeded.
      return new FragmentVerifyLogBinding(progressBar, recyclerView, statusText);
    }
    // A missing view is reported by resource name through NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
