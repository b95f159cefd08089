/*
 * Gives typed access to the single RecyclerView in the fragment_item_manage layout. inflate builds
 * the layout and hands its root to bind. bind either returns the binding or throws
 * NullPointerException with the missing id's resource name. The root is neither cast nor stored,
 * so it may be any View type.
 */
package bo.run.doudou.timer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import bo.run.doudou.timer.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentItemManageBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stores the RecyclerView without checking it. Only bind guarantees that it is non-null.
   */
  public FragmentItemManageBinding(@NonNull RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentItemManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. The addView below attaches
    // when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_item_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemManageBinding bind(@NonNull View rootView) {
    // On an early exit, id holds the resource id of the view that was not found.
    int id;
    missingId: {
      // With a single lookup, a break can only leave id at 2131231410.
      id = 2131231410;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No root cast happens here, so a missing RecyclerView or one of the wrong type is the only
      // way bind can fail.
      return new FragmentItemManageBinding(recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
