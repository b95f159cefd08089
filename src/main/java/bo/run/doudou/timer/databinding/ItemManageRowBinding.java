/*
 * Binds a LinearLayout row holding two MaterialButtons, a MaterialSwitch, an ImageView and two
 * TextViews. bind checks all six children in a fixed order and builds the object only if none is
 * missing. The ImageView must be present for binding to succeed, but it is not stored. inflate
 * creates the row from a layout resource, optionally attaches it, and binds it. Any absent child
 * aborts with a NullPointerException naming that child's id.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;

public final class ItemManageRowBinding {
    public final MaterialButton btnDelete;

    public final TextView textSubtitle;

    public final MaterialButton btnEdit;

    public final TextView textTitle;

    public final MaterialSwitch switchEnabled;

    public final LinearLayout rootLayout;

    /**
     * The constructor takes the delete button, the edit button, the switch, the subtitle and then
     * the title, the same order in which bind finds them.
     */
    public ItemManageRowBinding(LinearLayout linearLayout, MaterialButton materialButton, MaterialButton materialButton2, MaterialSwitch materialSwitch, TextView textView, TextView textView2) {
        this.rootLayout = linearLayout;
        this.btnDelete = materialButton;
        this.btnEdit = materialButton2;
        this.switchEnabled = materialSwitch;
        this.textSubtitle = textView;
        this.textTitle = textView2;
    }

    public static ItemManageRowBinding bind(View view) {
        // Each lookup first sets i to its own id, so the message in the throw below always names
        // the step that failed. For example, a row lacking only 2131231518 reports that id.
        int i = 2131230885;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, 2131230885);
        if (materialButton != null) {
            i = 2131230893;
            MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(view, 2131230893);
            if (materialButton2 != null) {
                i = 2131231072;
                // This lookup only gates success. The ImageView is checked for null and then
                // dropped, so the layout must contain it even though no field exposes it.
                if (((ImageView) ViewBindings.findChildViewById(view, 2131231072)) != null) {
                    i = 2131231518;
                    MaterialSwitch materialSwitch = (MaterialSwitch) ViewBindings.findChildViewById(view, 2131231518);
                    if (materialSwitch != null) {
                        i = 2131231697;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131231697);
                        if (textView != null) {
                            i = 2131231709;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131231709);
                            if (textView2 != null) {
                                // Reaching this return means all six children were found. The root
                                // is cast to LinearLayout only at this point.
                                return new ItemManageRowBinding((LinearLayout) view, materialButton, materialButton2, materialSwitch, textView, textView2);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ItemManageRowBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemManageRowBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // With z true the parent must be non-null. With z false the returned root is left
        // unattached for the caller to place.
        View inflate = layoutInflater.inflate(2131427433, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
