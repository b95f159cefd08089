/*
 * Binds one list item layout for a Bluetooth device entry whose root is a LinearLayout. It keeps
 * the root and references to two images and two text views. inflate loads the item and hands it to
 * bind, which requires all four children and reports the first one missing. bind then casts the
 * root into the constructor call. This binding stores its root as a field, so callers can reach
 * the item's top view through it.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemBluetoothDeviceBinding {
  /**
   * Filled by casting the root in bind; a root that is not a LinearLayout fails with
   * ClassCastException after the child lookups have passed.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView nameText;

  public ItemBluetoothDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView1, @NonNull ImageView imageView2,
      @NonNull TextView addressText, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.addressText = addressText;
    this.nameText = nameText;
  }

  @NonNull
  public static ItemBluetoothDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach; the caller must add the returned item view to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBluetoothDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the item proper layout params without attaching it;
    // attaching is a separate, optional step.
    View root = inflater.inflate(2131427427, parent, false);
    // attachToParent true needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBluetoothDeviceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The two images are checked first and then the two texts. The first null breaks out with its
    // id, so an item lacking both texts reports only the address text.
    missingId: {
      id = 2131231160;
      ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = 2131231163;
      ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = 2131231581;
      TextView addressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = 2131231582;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The root cast happens here, after the lookups, so a missing child is reported before a
      // wrong root type would be.
      return new ItemBluetoothDeviceBinding((LinearLayout) rootView, imageView1, imageView2,
          addressText, nameText);
    }
    // The missing view's resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
