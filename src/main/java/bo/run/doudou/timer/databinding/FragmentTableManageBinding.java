/*
 * Binds a list-management layout to three required views: a back button, a RecyclerView and a text
 * view. inflate loads the layout and passes its root to bind, which throws and names the first
 * absent child if any view is missing. Unlike the ScrollView-rooted bindings, bind places no
 * requirement on the root's type.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public final class FragmentTableManageBinding {
  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyText;

  public FragmentTableManageBinding(@NonNull MaterialButton backButton,
      @NonNull RecyclerView recyclerView, @NonNull TextView emptyText) {
    this.backButton = backButton;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }

  @NonNull
  public static FragmentTableManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach; the caller must add the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTableManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only informs layout params; the root is attached in the next step, and only
    // when attachToParent is true.
    View root = inflater.inflate(2131427421, parent, false);
    // When attaching, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTableManageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The back button, the list and the text view are checked in that order. The first one not
    // found breaks out with its id, so a layout missing all three reports the back button.
    missingId: {
      id = 2131230861;
      MaterialButton backButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = 2131231414;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131231700;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // No cast is applied to the root, so any view type holding these three children binds
      // successfully.
      return new FragmentTableManageBinding(backButton, recyclerView, emptyText);
    }
    // A failed lookup ends up here and is reported as NullPointerException naming the resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
