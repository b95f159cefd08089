/*
 * Binds a layout rooted in a LinearLayout that holds two TextViews, a ProgressBar and a
 * RecyclerView to typed references. inflate creates the tree and passes it to bind. bind finds
 * each child by ID in a fixed order and throws NullPointerException naming the first one that is
 * absent. The constructor is private, so bind, directly or through inflate, is the only way to get
 * an instance. The root is read through getRoot instead of a public field.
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

/**
 * 订单日志底部弹窗布局绑定类
 */
public final class BottomSheetOrderLogBinding {

    /**
     * Private and final; callers reach it only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView emptyViewTv;

    @NonNull
    public final ProgressBar loadingPb;

    @NonNull
    public final RecyclerView logListRy;

    @NonNull
    public final TextView titleTextTv;

    /**
     * Private, so every instance comes from bind and each field holds a view its lookup actually
     * found.
     */
    private BottomSheetOrderLogBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyViewTv,
            @NonNull ProgressBar loadingPb, @NonNull RecyclerView logListRy,
            @NonNull TextView titleTextTv) {
        this.rootView = rootView;
        this.emptyViewTv = emptyViewTv;
        this.loadingPb = loadingPb;
        this.logListRy = logListRy;
        this.titleTextTv = titleTextTv;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * 创建并绑定视图
     * @param inflater LayoutInflater实例
     * @param root 父视图
     * @param attachToRoot 是否附加到父视图
     * @return BottomSheetOrderLogBinding实例
     */
    @NonNull
    public static BottomSheetOrderLogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflating with attachToRoot false returns the layout's own root, which bind needs. A
        // non-null root still supplies layout parameters, and attaching is then done explicitly.
        View view = inflater.inflate(2131427366, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * With no parent, nothing is attached and no parent supplies layout parameters.
     */
    public static BottomSheetOrderLogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 绑定现有视图层次结构
     * @param rootView 要绑定的根视图
     * @return BottomSheetOrderLogBinding实例
     */
    @NonNull
    public static BottomSheetOrderLogBinding bind(@NonNull View rootView) {
        // Assigned before each lookup, so when a lookup returns null and breaks out, id names that
        // child.
        int id;
        missingId: {
            id = 2131230872;
            TextView emptyViewTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyViewTv == null) break missingId;

            id = 2131231394;
            ProgressBar loadingPb = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (loadingPb == null) break missingId;

            id = 2131231411;
            RecyclerView logListRy = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (logListRy == null) break missingId;

            id = 2131231621;
            TextView titleTextTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleTextTv == null) break missingId;

            // 根视图必须是 LinearLayout
            LinearLayout layout = (LinearLayout) rootView;
            // The found views are stored in the returned object. The cast still rejects a root
            // that is not a LinearLayout.
            return new BottomSheetOrderLogBinding(layout, emptyViewTv, loadingPb, logListRy,
                    titleTextTv);
        }
        // Only reached through a break from the block above. The recorded ID is turned into a
        // resource name for the message, so a missing loading bar would be reported by its
        // resource name rather than as a bare number.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
