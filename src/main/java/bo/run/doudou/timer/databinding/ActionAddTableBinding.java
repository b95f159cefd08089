/*
 * Inflates or checks the action_add_table layout, whose root must be one TextView. Both inflate
 * overloads end in bind, which checks the root's type and returns an instance that holds no views.
 */
package bo.run.doudou.timer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bo.run.doudou.timer.R;

public final class ActionAddTableBinding {
  @NonNull
  public static ActionAddTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionAddTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply the root's layout
    // params. It still returns the inflated root itself, which is what bind needs.
    View root = inflater.inflate(R.layout.action_add_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionAddTableBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view of this layout must be a TextView.
    TextView textView = (TextView) rootView;
    return new ActionAddTableBinding();
  }
}
