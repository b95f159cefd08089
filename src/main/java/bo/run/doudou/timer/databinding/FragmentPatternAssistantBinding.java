/*
 * Inflates one fixed layout resource whose root is a ScrollView and holds nine of its child views
 * in final fields for direct use by screen code. The inflate overloads build the tree and pass it
 * to bind. bind walks a nested chain of ID lookups and reaches the constructor only when every
 * required view is present. The first absent ID ends the walk with a NullPointerException that
 * names it.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import bo.run.doudou.timer.ui.common.CreditsBadgeView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

public final class FragmentPatternAssistantBinding {
   public final CreditsBadgeView creditsBadge;
   public final MaterialButton primaryButton;
   public final MaterialButton secondaryButton;
   public final ImageView imageView;
   public final ProgressBar progressBar;
   public final TextView titleText;
   public final TextView bodyText;
   public final TextView footerText;
   public final MaterialButtonToggleGroup toggleGroup;

   public static FragmentPatternAssistantBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static FragmentPatternAssistantBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflation never attaches here; the parent only lets LayoutInflater create matching layout
      // parameters, and the separate addView does the attaching. That call needs a non-null parent
      // whenever attachToParent is true.
      View view = inflater.inflate(2131427410, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   /**
    * Stores the references exactly as given, with no null checks. Non-null fields rely on callers
    * going through bind, which calls this only after all lookups succeed.
    */
   public FragmentPatternAssistantBinding(CreditsBadgeView creditsBadge, MaterialButton primaryButton, MaterialButton secondaryButton, ImageView imageView, ProgressBar progressBar, TextView titleText, TextView bodyText, TextView footerText, MaterialButtonToggleGroup toggleGroup) {
      this.creditsBadge = creditsBadge;
      this.primaryButton = primaryButton;
      this.secondaryButton = secondaryButton;
      this.imageView = imageView;
      this.progressBar = progressBar;
      this.titleText = titleText;
      this.bodyText = bodyText;
      this.footerText = footerText;
      this.toggleGroup = toggleGroup;
   }

   public static FragmentPatternAssistantBinding bind(View view) {
      // missingId always holds the ID about to be looked up, so a null result leaves it naming
      // that view as control drops to the throw. For example, if the badge resolves but the lookup
      // of 2131230910 returns null, the message is built from 2131230910 and no later view is
      // searched.
      int missingId = 2131230822;
      CreditsBadgeView creditsBadge = (CreditsBadgeView)ViewBindings.findChildViewById(view, 2131230822);
      if (creditsBadge != null) {
         missingId = 2131230853;
         if ((MaterialButton)ViewBindings.findChildViewById(view, 2131230853) != null) {
            missingId = 2131230854;
            if ((MaterialButton)ViewBindings.findChildViewById(view, 2131230854) != null) {
               missingId = 2131230910;
               MaterialButton primaryButton = (MaterialButton)ViewBindings.findChildViewById(view, 2131230910);
               if (primaryButton != null) {
                  missingId = 2131230933;
                  MaterialButton secondaryButton = (MaterialButton)ViewBindings.findChildViewById(view, 2131230933);
                  if (secondaryButton != null) {
                     missingId = 2131231175;
                     ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, 2131231175);
                     if (imageView != null) {
                        missingId = 2131231388;
                        ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(view, 2131231388);
                        if (progressBar != null) {
                           missingId = 2131231626;
                           TextView titleText = (TextView)ViewBindings.findChildViewById(view, 2131231626);
                           if (titleText != null) {
                              missingId = 2131231665;
                              TextView bodyText = (TextView)ViewBindings.findChildViewById(view, 2131231665);
                              if (bodyText != null) {
                                 missingId = 2131231713;
                                 TextView footerText = (TextView)ViewBindings.findChildViewById(view, 2131231713);
                                 if (footerText != null) {
                                    missingId = 2131231737;
                                    // The group is cast to MaterialButtonToggleGroup, so a view of
                                    // another class under this ID throws ClassCastException rather
                                    // than the missing-view error. A null passes the cast and is
                                    // caught by the check that follows.
                                    MaterialButtonToggleGroup toggleGroup = (MaterialButtonToggleGroup)ViewBindings.findChildViewById(view, 2131231737);
                                    if (toggleGroup != null) {
                                       // The root view must be a ScrollView.
                                       ScrollView rootView = (ScrollView)view;
                                       // Argument order must match the constructor's parameter
                                       // order exactly. primaryButton and secondaryButton share a
                                       // type, as do the three text views, so a swapped pair still
                                       // compiles but wires the wrong widgets.
                                       return new FragmentPatternAssistantBinding(creditsBadge, primaryButton, secondaryButton, imageView, progressBar, titleText, bodyText, footerText, toggleGroup);
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached by fall-through from whichever lookup failed. getResourceName throws
      // Resources.NotFoundException itself if the ID is unknown to these resources, and the error
      // names only one ID even when several views are absent.
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
