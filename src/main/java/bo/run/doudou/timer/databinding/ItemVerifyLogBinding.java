/*
 * Holds typed references to the four TextViews inside the item_verify_log layout, whose root is a
 * LinearLayout. Both inflate overloads build the tree and pass its root to bind. Bind resolves the
 * children in a fixed order and throws a NullPointerException naming the first id it cannot find.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bo.run.doudou.timer.R;

public final class ItemVerifyLogBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView nameText;

  /**
   * Filled from the view with id secondaryText.
   */
  @NonNull
  public final TextView codeText;

  @NonNull
  public final TextView timeText;

  /**
   * Filled from the view with id statusText.
   */
  @NonNull
  public final TextView resultText;

  public ItemVerifyLogBinding(@NonNull LinearLayout rootView, @NonNull TextView nameText,
      @NonNull TextView codeText, @NonNull TextView timeText, @NonNull TextView resultText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.codeText = codeText;
    this.timeText = timeText;
    this.resultText = resultText;
  }

  @NonNull
  public static ItemVerifyLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVerifyLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept separate from inflation so bind always receives the inflated LinearLayout
    // and never the parent.
    View root = inflater.inflate(R.layout.item_verify_log, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVerifyLogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Lookups run in the order written, so if both timeText and statusText are absent, the message
    // names timeText.
    missingId: {
      id = R.id.nameText;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.secondaryText;
      TextView codeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView resultText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      // The root cast comes after all four lookups, so a root of another type throws
      // ClassCastException only once every child was found.
      return new ItemVerifyLogBinding((LinearLayout) rootView, nameText, codeText, timeText,
          resultText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
