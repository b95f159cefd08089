/*
 * Binds a layout whose root LinearLayout holds a MaterialButton and an inner LinearLayout. inflate
 * builds the tree and passes it to bind. bind looks up the button first and then the inner layout,
 * and returns a binding only when both are found. Otherwise it throws NullPointerException naming
 * whichever lookup failed first.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

/**
 * 隔天订单底部弹窗布局绑定类
 */
public final class BottomSheetOvernightOrdersBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MaterialButton confirmButton;

    @NonNull
    public final LinearLayout ordersLayout;

    public BottomSheetOvernightOrdersBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton confirmButton,
            @NonNull LinearLayout ordersLayout) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.ordersLayout = ordersLayout;
    }

    @NonNull
    public static BottomSheetOvernightOrdersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetOvernightOrdersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131427368, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetOvernightOrdersBinding bind(@NonNull View rootView) {
        // Starts with the button's ID and changes only after the button is found. So after a
        // failure it always names the lookup that returned null.
        int id = 2131230873;
        MaterialButton confirmButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (confirmButton != null) {
            id = 2131231026;
            LinearLayout ordersLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (ordersLayout != null) {
                // Casting the root throws ClassCastException if the tree's root is not a
                // LinearLayout.
                return new BottomSheetOvernightOrdersBinding((LinearLayout) rootView, confirmButton, ordersLayout);
            }
        }
        // Reached when either nested check fails. The nested ifs fall through to this line instead
        // of breaking out of a labelled block.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
