/*
 * Binds a LinearLayout row holding one ImageButton and two TextInputEditTexts. inflate creates the
 * row from a layout resource, optionally attaches it, and calls bind. bind looks up the button
 * first and then the two inputs, building the object only when all three exist. A missing child
 * ends binding with a NullPointerException that names its resource id.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;

public final class ItemReviewProjectEditBinding {
    public final ImageButton clearButton;

    public final TextInputEditText firstInput;

    public final TextInputEditText secondInput;

    public final LinearLayout rootLayout;

    /**
     * Arguments come as root, button, first input, second input, each stored once in a public
     * final field.
     */
    public ItemReviewProjectEditBinding(LinearLayout linearLayout, ImageButton imageButton, TextInputEditText textInputEditText, TextInputEditText textInputEditText2) {
        this.rootLayout = linearLayout;
        this.clearButton = imageButton;
        this.firstInput = textInputEditText;
        this.secondInput = textInputEditText2;
    }

    public static ItemReviewProjectEditBinding bind(View view) {
        // i is reassigned before each of the three lookups. For example, with the button and
        // 2131231085 found but 2131231086 absent, the exception names 2131231086.
        int i = 2131230855;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, 2131230855);
        if (imageButton != null) {
            i = 2131231085;
            TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(view, 2131231085);
            if (textInputEditText != null) {
                i = 2131231086;
                TextInputEditText textInputEditText2 = (TextInputEditText) ViewBindings.findChildViewById(view, 2131231086);
                if (textInputEditText2 != null) {
                    // The root is cast to LinearLayout only after all three children are present,
                    // so a missing child is reported before a wrong root type.
                    return new ItemReviewProjectEditBinding((LinearLayout) view, imageButton, textInputEditText, textInputEditText2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ItemReviewProjectEditBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemReviewProjectEditBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // With z false the returned root stays unattached for the caller to place. With z true
        // viewGroup must be non-null, since addView is called on it.
        View inflate = layoutInflater.inflate(2131427441, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
