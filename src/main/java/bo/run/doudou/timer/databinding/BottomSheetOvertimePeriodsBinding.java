/*
 * Binds a layout with a LinearLayout root, MaterialButton children and TextViews to typed
 * references. inflate builds the tree, attaches it only if asked, and hands it to bind. bind
 * checks the buttons first and the texts after, recording the ID of any lookup that returns null
 * and throwing NullPointerException with its resource name. If all lookups succeed, bind passes
 * the views to the constructor, which keeps them in final fields.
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

import com.google.android.material.button.MaterialButton;

/**
 * 加时时间段底部弹窗布局绑定类
 */
public final class BottomSheetOvertimePeriodsBinding {

    /** 根布局 */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Filled from bind's first lookup. A missing periodButton1 ends bind before periodButton2 is
     * searched for.
     */
    @NonNull
    public final MaterialButton periodButton1;

    @NonNull
    public final MaterialButton periodButton2;

    @NonNull
    public final MaterialButton periodButton3;

    @NonNull
    public final MaterialButton periodButton4;

    @NonNull
    public final MaterialButton periodButton5;

    public final TextView valueText1;
    public final TextView valueText2;
    public final TextView valueText3;

    /**
     * 构造函数
     * @param rootView 根布局
     * @param periodButton1 时间段选项1按钮
     * @param periodButton2 时间段选项2按钮
     * @param periodButton3 时间段选项3按钮
     * @param periodButton4 时间段选项4按钮
     * @param periodButton5 时间段选项5按钮
     */
    public BottomSheetOvertimePeriodsBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton periodButton1,
            @NonNull MaterialButton periodButton2,
            @NonNull MaterialButton periodButton3,
            @NonNull MaterialButton periodButton4,
            @NonNull MaterialButton periodButton5,
            @NonNull TextView valueText1, @NonNull TextView valueText2, @NonNull TextView valueText3) {
        // Arguments are stored in the order given. Since the buttons share a type and so do the
        // texts, a swapped argument would go undetected.
        this.rootView = rootView;
        this.periodButton1 = periodButton1;
        this.periodButton2 = periodButton2;
        this.periodButton3 = periodButton3;
        this.periodButton4 = periodButton4;
        this.periodButton5 = periodButton5;
        this.valueText1 = valueText1;
        this.valueText2 = valueText2;
        this.valueText3 = valueText3;
    }

    /**
     * 创建并绑定视图
     * @param inflater LayoutInflater实例
     * @return BottomSheetOvertimePeriodsBinding实例
     */
    @NonNull
    public static BottomSheetOvertimePeriodsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: nothing is attached, and no parent supplies layout parameters.
        return inflate(inflater, null, false);
    }

    /**
     * 创建并绑定视图到指定父视图
     * @param inflater LayoutInflater实例
     * @param parent 父视图容器
     * @param attachToParent 是否附加到父视图
     * @return BottomSheetOvertimePeriodsBinding实例
     */
    @NonNull
    public static BottomSheetOvertimePeriodsBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout's own root; attaching is done below
        // only when asked.
        View root = inflater.inflate(2131427370, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 绑定现有视图层次结构
     * @param rootView 要绑定的根视图
     * @return BottomSheetOvertimePeriodsBinding实例
     */
    @NonNull
    public static BottomSheetOvertimePeriodsBinding bind(@NonNull View rootView) {
        // Assigned on every break path, as Java's definite-assignment rule requires before it is
        // read in the throw below.
        int missingId;
        missingId: {
            // 获取各个子视图引用
            MaterialButton periodButton1 = (MaterialButton) ViewBindings.findChildViewById(rootView, 2131230887);
            // On null, record this ID and skip all later lookups. The other checks follow the same
            // pattern.
            if (periodButton1 == null) {
                missingId = 2131230887;
                break missingId;
            }

            MaterialButton periodButton2 = (MaterialButton) ViewBindings.findChildViewById(rootView, 2131230915);
            if (periodButton2 == null) {
                missingId = 2131230915;
                break missingId;
            }

            MaterialButton periodButton3 = (MaterialButton) ViewBindings.findChildViewById(rootView, 2131230916);
            if (periodButton3 == null) {
                missingId = 2131230916;
                break missingId;
            }

            MaterialButton periodButton4 = (MaterialButton) ViewBindings.findChildViewById(rootView, 2131230939);
            if (periodButton4 == null) {
                missingId = 2131230939;
                break missingId;
            }

            MaterialButton periodButton5 = (MaterialButton) ViewBindings.findChildViewById(rootView, 2131230956);
            if (periodButton5 == null) {
                missingId = 2131230956;
                break missingId;
            }

            // The TextView checks run only after all buttons are found, so a missing button is
            // reported ahead of a missing text.
            TextView valueText1 = (TextView) ViewBindings.findChildViewById(rootView, 2131231645);
            if (valueText1 == null) {
                missingId = 2131231645;
                break missingId;
            }

            TextView valueText2 = (TextView) ViewBindings.findChildViewById(rootView, 2131231646);
            if (valueText2 == null) {
                missingId = 2131231646;
                break missingId;
            }

            TextView valueText3 = (TextView) ViewBindings.findChildViewById(rootView, 2131231658);
            if (valueText3 == null) {
                missingId = 2131231658;
                break missingId;
            }

            // Reached only after all lookups succeed. The root cast throws ClassCastException if
            // the tree's root is not a LinearLayout.
            return new BottomSheetOvertimePeriodsBinding((LinearLayout) rootView, periodButton1, periodButton2, periodButton3, periodButton4, periodButton5, valueText1, valueText2, valueText3);
        }
        // missingId names the first failed lookup. Example: if periodButton3 and valueText2 are
        // both absent, only periodButton3's resource name appears in the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(missingId)));
    }
}
