/*
 * Binds an overpayment handling bottom sheet, whose root is a FrameLayout, to typed references for
 * its TextViews, buttons, inner LinearLayouts, ImageViews and ProgressBar. inflate creates the
 * tree and calls bind. bind runs a fixed sequence of ID lookups inside a labelled block: a null
 * result records that ID and breaks out to the throw at the end, while success on every lookup
 * reaches the constructor. The result is a set of final references that stay tied to this one view
 * tree.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

/**
 * 订单多收处理底部弹窗布局绑定类
 */
public final class BottomSheetOverpaidResolveBinding {

    /** 根布局 */
    @NonNull
    public final FrameLayout rootView;

    /**
     * Set once from bind's first lookup. If that lookup fails, no later lookup runs.
     */
    @NonNull
    public final TextView headerText;

    /**
     * Cast to MaterialButton in bind, which throws ClassCastException if the view with this ID is
     * a plain Button or another type.
     */
    @NonNull
    public final MaterialButton confirmButton;

    @NonNull
    public final LinearLayout layout1;

    @NonNull
    public final LinearLayout layout2;

    @NonNull
    public final ImageView iconImage1;

    @NonNull
    public final ImageView iconImage2;

    @NonNull
    public final LinearLayout layout3;

    @NonNull
    public final LinearLayout layout4;

    /**
     * A ProgressBar reference; bind requires it to exist before any value text is looked up.
     */
    @NonNull
    public final ProgressBar progressBar;

    public final TextView valueText1;
    public final TextView valueText2;
    public final TextView valueText3;
    public final TextView valueText4;

    public final TextView valueText5;
    public final TextView valueText6;
    public final TextView valueText7;
    public final TextView valueText8;

    public final TextView valueText9;
    public final TextView valueText10;
    public final TextView valueText11;

    /**
     * Public, so views found elsewhere can be wrapped too. No argument is checked here.
     */
    public BottomSheetOverpaidResolveBinding(
            @NonNull FrameLayout rootView,
            @NonNull TextView headerText,
            @NonNull MaterialButton confirmButton,
            @NonNull LinearLayout layout1,
            @NonNull LinearLayout layout2,
            @NonNull ImageView iconImage1,
            @NonNull ImageView iconImage2,
            @NonNull LinearLayout layout3,
            @NonNull LinearLayout layout4,
            @NonNull ProgressBar progressBar,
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
            @NonNull TextView valueText11
    ) {
        // Fields are assigned in parameter order. valueText1 to valueText11 must be passed in the
        // order bind finds them, since they share a type.
        this.rootView = rootView;
        this.headerText = headerText;
        this.confirmButton = confirmButton;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.iconImage1 = iconImage1;
        this.iconImage2 = iconImage2;
        this.layout3 = layout3;
        this.layout4 = layout4;
        this.progressBar = progressBar;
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
    }

    /**
     * 创建并绑定视图
     * @param inflater LayoutInflater实例
     * @return BottomSheetOverpaidResolveBinding实例
     */
    @NonNull
    public static BottomSheetOverpaidResolveBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: nothing is attached, and the root gets no layout parameters from a parent.
        return inflate(inflater, null, false);
    }

    /**
     * 创建并绑定视图到指定父视图
     * @param inflater LayoutInflater实例
     * @param parent 父视图容器
     * @param attachToParent 是否附加到父视图
     * @return BottomSheetOverpaidResolveBinding实例
     */
    @NonNull
    public static BottomSheetOverpaidResolveBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the return value the layout's own FrameLayout root. A non-null
        // parent still supplies layout parameters.
        View root = inflater.inflate(2131427369, parent, false);
        if (attachToParent) {
            // Only when attachToParent is true, which requires a non-null parent.
            parent.addView(root);
        }
        // bind may throw here, after the view has already been added to parent.
        return bind(root);
    }

    /**
     * 绑定现有视图层次结构
     * @param rootView 要绑定的根视图
     * @return BottomSheetOverpaidResolveBinding实例
     */
    @NonNull
    public static BottomSheetOverpaidResolveBinding bind(@NonNull View rootView) {
        // Definite assignment forces each break path to set this, so it always holds the ID of the
        // lookup that failed.
        int missingId;
        missingId: {
            // findChildViewById returns null when no descendant of rootView has the ID, which
            // sends control to the throw.
            TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, 2131230865);
            if (headerText == null) {
                missingId = 2131230865;
                break missingId;
            }

            // A different ID from the one the merged-collect binding uses for its button. The
            // check logic is the same.
            MaterialButton confirmButton = (MaterialButton) ViewBindings.findChildViewById(rootView, 2131230876);
            if (confirmButton == null) {
                missingId = 2131230876;
                break missingId;
            }

            LinearLayout layout1 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131230965);
            if (layout1 == null) {
                missingId = 2131230965;
                break missingId;
            }

            LinearLayout layout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131230971);
            if (layout2 == null) {
                missingId = 2131230971;
                break missingId;
            }

            // iconImage1 and iconImage2 are cast to ImageView. A view of another type throws
            // ClassCastException rather than being reported as missing.
            ImageView iconImage1 = (ImageView) ViewBindings.findChildViewById(rootView, 2131231159);
            if (iconImage1 == null) {
                missingId = 2131231159;
                break missingId;
            }

            ImageView iconImage2 = (ImageView) ViewBindings.findChildViewById(rootView, 2131231161);
            if (iconImage2 == null) {
                missingId = 2131231161;
                break missingId;
            }

            LinearLayout layout3 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231231);
            if (layout3 == null) {
                missingId = 2131231231;
                break missingId;
            }

            LinearLayout layout4 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231239);
            if (layout4 == null) {
                missingId = 2131231239;
                break missingId;
            }

            // Checked after the four inner layouts, so a missing layout is reported ahead of a
            // missing progress bar.
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, 2131231396);
            if (progressBar == null) {
                missingId = 2131231396;
                break missingId;
            }

            TextView summaryTitle = (TextView) ViewBindings.findChildViewById(rootView, 2131231564);
            if (summaryTitle == null) {
                missingId = 2131231564;
                break missingId;
            }

            // valueText1 onward are looked up in ascending ID order, and that order also sets
            // which missing one is reported first.
            TextView valueText1 = (TextView) ViewBindings.findChildViewById(rootView, 2131231612);
            if (valueText1 == null) {
                missingId = 2131231612;
                break missingId;
            }

            TextView valueText2 = (TextView) ViewBindings.findChildViewById(rootView, 2131231613);
            if (valueText2 == null) {
                missingId = 2131231613;
                break missingId;
            }

            TextView valueText3 = (TextView) ViewBindings.findChildViewById(rootView, 2131231614);
            if (valueText3 == null) {
                missingId = 2131231614;
                break missingId;
            }

            TextView valueText4 = (TextView) ViewBindings.findChildViewById(rootView, 2131231615);
            if (valueText4 == null) {
                missingId = 2131231615;
                break missingId;
            }

            TextView valueText5 = (TextView) ViewBindings.findChildViewById(rootView, 2131231641);
            if (valueText5 == null) {
                missingId = 2131231641;
                break missingId;
            }

            TextView valueText6 = (TextView) ViewBindings.findChildViewById(rootView, 2131231642);
            if (valueText6 == null) {
                missingId = 2131231642;
                break missingId;
            }

            TextView valueText7 = (TextView) ViewBindings.findChildViewById(rootView, 2131231667);
            if (valueText7 == null) {
                missingId = 2131231667;
                break missingId;
            }

            TextView valueText8 = (TextView) ViewBindings.findChildViewById(rootView, 2131231668);
            if (valueText8 == null) {
                missingId = 2131231668;
                break missingId;
            }

            TextView valueText9 = (TextView) ViewBindings.findChildViewById(rootView, 2131231669);
            if (valueText9 == null) {
                missingId = 2131231669;
                break missingId;
            }

            TextView valueText10 = (TextView) ViewBindings.findChildViewById(rootView, 2131231670);
            if (valueText10 == null) {
                missingId = 2131231670;
                break missingId;
            }

            TextView valueText11 = (TextView) ViewBindings.findChildViewById(rootView, 2131231671);
            if (valueText11 == null) {
                missingId = 2131231671;
                break missingId;
            }

            if ((TextView) ViewBindings.findChildViewById(rootView, 2131231676) == null) {
                missingId = 2131231676;
                break missingId;
            }

            // Reached only when no check broke out. rootView is cast to FrameLayout, which throws
            // ClassCastException for any other root type.
            return new BottomSheetOverpaidResolveBinding((FrameLayout) rootView, headerText, confirmButton,
                    layout1, layout2, iconImage1, iconImage2, layout3, layout4, progressBar,
                    valueText1, valueText2, valueText3, valueText4, valueText5, valueText6,
                    valueText7, valueText8, valueText9, valueText10, valueText11);
        }

        // Reached only through a break. The message carries the resource name of the first ID that
        // was not found, and getResourceName throws Resources.NotFoundException for an unknown ID.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(missingId)));
    }
}
