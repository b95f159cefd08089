/*
 * Wraps a settlement bottom sheet's view tree in one object with a final field for the root
 * LinearLayout and for each required child. inflate builds the tree from the layout resource,
 * optionally attaches it to a parent, and calls bind. bind fetches the children one after another
 * by ID, casting each to its expected widget type. It stops at the first lookup that returns null
 * and throws NullPointerException with that child's resource name. When every lookup succeeds, the
 * found views go to the constructor in parameter order, and the binding holds them for as long as
 * the caller keeps it.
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
 * 订单结算底部弹窗布局绑定类
 */
public final class BottomSheetOrderSettlementBinding {

    /** 根布局 */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Like every view field in this class, assigned once in the constructor and never reassigned.
     * When the binding comes from bind, it holds a view that was found.
     */
    @NonNull
    public final TextView headerText;

    /**
     * confirmButton, cancelButton and saveButton are the MaterialButton children. bind fetches
     * them in that order, so if the confirm button is missing it is reported before the other two
     * are even looked up.
     */
    @NonNull
    public final MaterialButton confirmButton;

    @NonNull
    public final MaterialButton cancelButton;

    @NonNull
    public final MaterialButton saveButton;

    @NonNull
    public final TextView titleText;

    /**
     * A LinearLayout inside the tree, separate from rootView. The root is not looked up by ID; it
     * is the view passed to bind, cast to LinearLayout.
     */
    @NonNull
    public final LinearLayout summaryLayout;

    /**
     * leftIcon and rightIcon are fetched one after the other, left first, and are both cast to
     * ImageView.
     */
    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    /**
     * An EditText, so the caller can read and change its text through this reference.
     */
    @NonNull
    public final EditText noteInput;

    @NonNull
    public final TextView amountText;

    /**
     * rowLayout1 to rowLayout5 reach the constructor in the same order bind finds them. Because
     * all five share a type, a swap in the argument list would still compile.
     */
    @NonNull
    public final LinearLayout rowLayout1;

    @NonNull
    public final LinearLayout rowLayout2;

    @NonNull
    public final LinearLayout rowLayout3;

    @NonNull
    public final LinearLayout rowLayout4;

    @NonNull
    public final LinearLayout rowLayout5;

    @NonNull
    public final RecyclerView orderList;

    /**
     * valueText1 to valueText12 are numbered in the order bind looks them up, which is ascending
     * order of their IDs.
     */
    @NonNull
    public final TextView valueText1;

    @NonNull
    public final TextView valueText2;

    @NonNull
    public final TextView valueText3;

    @NonNull
    public final TextView valueText4;

    @NonNull
    public final TextView valueText5;

    @NonNull
    public final TextView valueText6;

    @NonNull
    public final TextView valueText7;

    @NonNull
    public final TextView valueText8;

    @NonNull
    public final TextView valueText9;

    @NonNull
    public final TextView valueText10;

    @NonNull
    public final TextView valueText11;

    @NonNull
    public final TextView valueText12;

    /**
     * 构造函数
     * @param rootView 根布局
     * @param headerText 头部标题文本
     * @param confirmButton 确认按钮
     * @param cancelButton 取消按钮
     * @param saveButton 保存按钮
     * @param titleText 订单标题文本
     * @param summaryLayout 汇总区域容器
     * @param leftIcon 左侧图标
     * @param rightIcon 右侧图标
     * @param noteInput 备注输入框
     * @param amountText 汇总金额文本
     * @param rowLayout1 第一行布局
     * @param rowLayout2 第二行布局
     * @param rowLayout3 第三行布局
     * @param rowLayout4 第四行布局
     * @param rowLayout5 第五行布局
     * @param orderList 订单列表
     */
    public BottomSheetOrderSettlementBinding(@NonNull LinearLayout rootView,
                                             @NonNull TextView headerText,
                                             @NonNull MaterialButton confirmButton,
                                             @NonNull MaterialButton cancelButton,
                                             @NonNull MaterialButton saveButton,
                                             @NonNull TextView titleText,
                                             @NonNull LinearLayout summaryLayout,
                                             @NonNull ImageView leftIcon,
                                             @NonNull ImageView rightIcon,
                                             @NonNull EditText noteInput,
                                             @NonNull TextView amountText,
                                             @NonNull LinearLayout rowLayout1,
                                             @NonNull LinearLayout rowLayout2,
                                             @NonNull LinearLayout rowLayout3,
                                             @NonNull LinearLayout rowLayout4,
                                             @NonNull LinearLayout rowLayout5,
                                             @NonNull RecyclerView orderList,
                                             @NonNull TextView valueText1,
                                             @NonNull TextView valueText2,
                                             @NonNull TextView valueText3,
                                             @NonNull TextView valueText4,
                                             @NonNull TextView valueText5,
                                             @NonNull TextView valueText6,
                                             @NonNull TextView valueText7,
                                             @NonNull TextView valueText8,
                                             @NonNull TextView valueText9,
                                             @NonNull TextView valueText10,
                                             @NonNull TextView valueText11,
                                             @NonNull TextView valueText12) {
        // Stores each argument unchanged. There are no null or type checks here; those happen in
        // bind before this is called.
        this.rootView = rootView;
        this.headerText = headerText;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
        this.titleText = titleText;
        this.summaryLayout = summaryLayout;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.noteInput = noteInput;
        this.amountText = amountText;
        this.rowLayout1 = rowLayout1;
        this.rowLayout2 = rowLayout2;
        this.rowLayout3 = rowLayout3;
        this.rowLayout4 = rowLayout4;
        this.rowLayout5 = rowLayout5;
        this.orderList = orderList;
        this.valueText1 = valueText1;
        this.valueText2 = valueText2;
        this.valueText3 = valueText3;
        this.valueText4 = valueText4;
        this.valueText5 = valueText5;
        this.valueText6 = valueText6;
        this.valueText7 = valueText7;
        this.valueText8 = valueText8;
        this.valueText9 = valueText9;
        this.valueText10 = valueText10;
        this.valueText11 = valueText11;
        this.valueText12 = valueText12;
    }

    /**
     * 创建并绑定视图
     * @param inflater LayoutInflater实例
     * @return BottomSheetOrderSettlementBinding实例
     */
    @NonNull
    public static BottomSheetOrderSettlementBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so nothing is attached and the new root gets no layout
        // parameters from a parent.
        return inflate(inflater, null, false);
    }

    /**
     * 创建并绑定视图到指定父视图
     * @param inflater LayoutInflater实例
     * @param parent 父视图容器
     * @param attachToParent 是否附加到父视图
     * @return BottomSheetOrderSettlementBinding实例
     */
    @NonNull
    public static BottomSheetOrderSettlementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout's own root, not the parent. bind
        // must receive that root for the cast and lookups to work.
        View root = inflater.inflate(2131427367, parent, false);
        if (attachToParent) {
            // Done by hand only when attachToParent is true; parent must be non-null then.
            parent.addView(root);
        }
        // Any missing child makes bind throw here, after the root may already have been added to
        // parent.
        return bind(root);
    }

    /**
     * 绑定现有视图层次结构
     * @param rootView 要绑定的根视图
     * @return BottomSheetOrderSettlementBinding实例
     */
    @NonNull
    public static BottomSheetOrderSettlementBinding bind(@NonNull View rootView) {
        // Left unassigned on purpose. Java's definite-assignment rule then makes every break path
        // set it first, which is why each failing check assigns the looked-up ID right before
        // breaking out.
        int missingId;
        missingId: {
            // 获取各个子视图引用
            TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, 2131230868);
            // Every check below follows this pattern: on null, record the ID just searched for and
            // leave the labelled block, skipping all later lookups.
            if (headerText == null) {
                missingId = 2131230868;
                break missingId;
            }

            // A view with this ID that is not a MaterialButton makes the cast throw
            // ClassCastException, not NullPointerException.
            MaterialButton confirmButton = (MaterialButton) ViewBindings.findChildViewById(rootView, 2131230875);
            if (confirmButton == null) {
                missingId = 2131230875;
                break missingId;
            }

            MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, 2131230946);
            if (cancelButton == null) {
                missingId = 2131230946;
                break missingId;
            }

            MaterialButton saveButton = (MaterialButton) ViewBindings.findChildViewById(rootView, 2131230947);
            if (saveButton == null) {
                missingId = 2131230947;
                break missingId;
            }

            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, 2131231002);
            if (titleText == null) {
                missingId = 2131231002;
                break missingId;
            }

            LinearLayout summaryLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231023);
            if (summaryLayout == null) {
                missingId = 2131231023;
                break missingId;
            }

            ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, 2131231156);
            if (leftIcon == null) {
                missingId = 2131231156;
                break missingId;
            }

            ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(rootView, 2131231157);
            if (rightIcon == null) {
                missingId = 2131231157;
                break missingId;
            }

            // The note input must exist under rootView; findChildViewById searches descendants,
            // not only direct children.
            EditText noteInput = (EditText) ViewBindings.findChildViewById(rootView, 2131231187);
            if (noteInput == null) {
                missingId = 2131231187;
                break missingId;
            }

            if ((TextView) ViewBindings.findChildViewById(rootView, 2131231219) == null) {
                missingId = 2131231219;
                break missingId;
            }

            TextView amountText = (TextView) ViewBindings.findChildViewById(rootView, 2131231220);
            if (amountText == null) {
                missingId = 2131231220;
                break missingId;
            }

            // Looked up after amountText. So when both amountText and this row are absent, the
            // message names amountText.
            LinearLayout rowLayout1 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231224);
            if (rowLayout1 == null) {
                missingId = 2131231224;
                break missingId;
            }

            LinearLayout rowLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231225);
            if (rowLayout2 == null) {
                missingId = 2131231225;
                break missingId;
            }

            LinearLayout rowLayout3 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231227);
            if (rowLayout3 == null) {
                missingId = 2131231227;
                break missingId;
            }

            if ((LinearLayout) ViewBindings.findChildViewById(rootView, 2131231228) == null) {
                missingId = 2131231228;
                break missingId;
            }

            LinearLayout rowLayout4 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231233);
            if (rowLayout4 == null) {
                missingId = 2131231233;
                break missingId;
            }

            LinearLayout rowLayout5 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231241);
            if (rowLayout5 == null) {
                missingId = 2131231241;
                break missingId;
            }

            // The RecyclerView is fetched after every row layout and before the value texts.
            RecyclerView orderList = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131231413);
            if (orderList == null) {
                missingId = 2131231413;
                break missingId;
            }

            // From here on, each value text check repeats the same null test; the first absent one
            // ends bind.
            TextView valueText1 = (TextView) ViewBindings.findChildViewById(rootView, 2131231545);
            if (valueText1 == null) {
                missingId = 2131231545;
                break missingId;
            }

            TextView valueText2 = (TextView) ViewBindings.findChildViewById(rootView, 2131231548);
            if (valueText2 == null) {
                missingId = 2131231548;
                break missingId;
            }

            TextView valueText3 = (TextView) ViewBindings.findChildViewById(rootView, 2131231553);
            if (valueText3 == null) {
                missingId = 2131231553;
                break missingId;
            }

            TextView valueText4 = (TextView) ViewBindings.findChildViewById(rootView, 2131231555);
            if (valueText4 == null) {
                missingId = 2131231555;
                break missingId;
            }

            TextView valueText5 = (TextView) ViewBindings.findChildViewById(rootView, 2131231556);
            if (valueText5 == null) {
                missingId = 2131231556;
                break missingId;
            }

            TextView valueText6 = (TextView) ViewBindings.findChildViewById(rootView, 2131231561);
            if (valueText6 == null) {
                missingId = 2131231561;
                break missingId;
            }

            TextView valueText7 = (TextView) ViewBindings.findChildViewById(rootView, 2131231562);
            if (valueText7 == null) {
                missingId = 2131231562;
                break missingId;
            }

            TextView valueText8 = (TextView) ViewBindings.findChildViewById(rootView, 2131231563);
            if (valueText8 == null) {
                missingId = 2131231563;
                break missingId;
            }

            TextView valueText9 = (TextView) ViewBindings.findChildViewById(rootView, 2131231609);
            if (valueText9 == null) {
                missingId = 2131231609;
                break missingId;
            }

            TextView valueText10 = (TextView) ViewBindings.findChildViewById(rootView, 2131231643);
            if (valueText10 == null) {
                missingId = 2131231643;
                break missingId;
            }

            TextView valueText11 = (TextView) ViewBindings.findChildViewById(rootView, 2131231687);
            if (valueText11 == null) {
                missingId = 2131231687;
                break missingId;
            }

            TextView valueText12 = (TextView) ViewBindings.findChildViewById(rootView, 2131231688);
            if (valueText12 == null) {
                missingId = 2131231688;
                break missingId;
            }

            // Reached only after every check passed. The root cast throws ClassCastException if
            // the tree's root is not a LinearLayout. Many arguments share the type TextView or
            // LinearLayout, so their order must match the constructor's parameter order exactly.
            return new BottomSheetOrderSettlementBinding((LinearLayout) rootView, headerText,
                    confirmButton, cancelButton, saveButton, titleText, summaryLayout,
                    leftIcon, rightIcon, noteInput, amountText, rowLayout1,
                    rowLayout2, rowLayout3, rowLayout4, rowLayout5, orderList, valueText1, valueText2, valueText3,
                    valueText4, valueText5, valueText6, valueText7, valueText8, valueText9, valueText10, valueText11, valueText12);
        }
        // Reached only by a break, with missingId holding the ID of the first failed lookup.
        // Example: if both headerText and noteInput are absent, only headerText's ID is reported,
        // because its check runs first. getResourceName throws Resources.NotFoundException if the
        // ID is unknown.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(missingId)));
    }
}
