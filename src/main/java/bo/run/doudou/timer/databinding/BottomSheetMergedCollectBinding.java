/*
 * Turns one inflated layout into a single object holding typed references to its root LinearLayout
 * and its required child views. inflate builds the view tree from the layout resource, attaches it
 * to a parent only when asked, and passes the tree to bind. bind finds each child by ID in a fixed
 * order, casts it to its expected type and hands all of them to the constructor. If any lookup
 * comes back empty, bind throws instead. The fields are final and set once, so a binding always
 * reflects the tree it was created from.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/**
 * 批量收款底部弹窗布局绑定类
 */
public final class BottomSheetMergedCollectBinding {

    /** 根布局 */
    public final LinearLayout root;

    /**
     * Each view field from here on is filled from one lookup in bind. A lookup that finds nothing
     * stops bind before the constructor runs, so a binding produced by bind holds no null views.
     */
    public final TextView headerText;

    public final MaterialButton confirmButton;

    public final ImageView iconImage;

    public final EditText inputField;

    public final RecyclerView itemList;

    public final TextView amountText;

    public final TextView statusText;

    /**
     * Public, so a binding can also be built from views found elsewhere. Nothing is checked here:
     * all null detection happens in bind before this is called.
     */
    public BottomSheetMergedCollectBinding(@NonNull LinearLayout rootView, @NonNull TextView headerText,
                                           @NonNull MaterialButton confirmButton, @NonNull ImageView iconImage,
                                           @NonNull EditText inputField, @NonNull RecyclerView itemList,
                                           @NonNull TextView amountText, @NonNull TextView statusText) {
        this.root = rootView;
        this.headerText = headerText;
        this.confirmButton = confirmButton;
        this.iconImage = iconImage;
        this.inputField = inputField;
        this.itemList = itemList;
        this.amountText = amountText;
        this.statusText = statusText;
    }

    /**
     * 创建并绑定视图
     * @param inflater LayoutInflater实例
     * @return BottomSheetMergedCollectBinding实例
     */
    @NonNull
    public static BottomSheetMergedCollectBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so no parent supplies layout parameters for the new root and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    /**
     * 创建并绑定视图到指定父视图
     * @param inflater LayoutInflater实例
     * @param parent 父视图容器
     * @param attachToParent 是否附加到父视图
     * @return BottomSheetMergedCollectBinding实例
     */
    @NonNull
    public static BottomSheetMergedCollectBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so that LayoutInflater returns the layout's own root
        // rather than the parent. bind needs that root. A non-null parent is still used to build
        // the root's layout parameters, and attaching is done by hand below.
        View root = inflater.inflate(2131427365, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true; parent must be non-null in that case.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 绑定现有视图层次结构
     * @param rootView 要绑定的根视图
     * @return BottomSheetMergedCollectBinding实例
     */
    @NonNull
    public static BottomSheetMergedCollectBinding bind(@NonNull View rootView) {
        // Set to the ID being looked up just before each lookup, so a break leaves it naming the
        // child that was not found. Example: the header lookup succeeds and the button lookup
        // returns null. id still holds the button's ID when control leaves the block, and that ID
        // goes into the exception.
        int id;
        missingId: {
            id = 2131230865;
            // findChildViewById searches rootView's descendants for the ID and returns null when
            // none matches. The cast throws ClassCastException if the matching view is of another
            // type.
            TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) break missingId;

            id = 2131230875;
            MaterialButton confirmButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) break missingId;

            id = 2131231154;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) break missingId;

            id = 2131231183;
            EditText inputField = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) break missingId;

            id = 2131231413;
            RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) break missingId;

            id = 2131231554;
            TextView amountText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) break missingId;

            id = 2131231636;
            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) break missingId;

            // Reached only when every lookup succeeded. The cast of rootView throws
            // ClassCastException if the tree's root is not a LinearLayout.
            return new BottomSheetMergedCollectBinding((LinearLayout) rootView, headerText, confirmButton,
                    iconImage, inputField, itemList, amountText, statusText);
        }
        // 如果缺少必需视图，抛出异常
        String missingView = rootView.getResources().getResourceName(id);
        // getResourceName turns the recorded ID into its resource name for the message, and throws
        // Resources.NotFoundException if the ID is unknown. Lookups run in a fixed order, so when
        // several children are missing only the first one is reported.
        throw new NullPointerException("Missing required view with ID: " + missingView);
    }
}
