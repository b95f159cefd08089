/*
 * Inflates or checks the action_save layout, whose root must be a TextView. Each inflate path ends
 * in bind, which only validates the root and returns an instance with no fields.
 */
package bo.run.doudou.timer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bo.run.doudou.timer.R;

public final class ActionSaveBinding {
  @NonNull
  public static ActionSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.action_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionSaveBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is "rootView", before the
    // cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view of this layout must be a TextView.
    TextView textView = (TextView) rootView;
    return new ActionSaveBinding();
  }
}
