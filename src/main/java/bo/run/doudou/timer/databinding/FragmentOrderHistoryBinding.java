/*
 * Inflates one fixed layout resource and keeps seven of its required child views in final fields,
 * so screen code can use them without looking them up again. Both inflate overloads build the view
 * tree and pass it to bind. bind resolves the child IDs in a fixed order and calls the constructor
 * only after every lookup has returned a view. Otherwise it throws, naming the first absent ID.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FragmentOrderHistoryBinding {
   public final ImageView leadingImage;
   public final LinearLayout container;
   public final ImageView trailingImage;
   public final RecyclerView recyclerView;
   public final TextView titleText;
   public final TextView subtitleText;
   public final TextView footerText;

   public static FragmentOrderHistoryBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static FragmentOrderHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Attaching is always deferred at this call, yet the parent is still passed so
      // LayoutInflater can give the root layout parameters that suit it. If attachToParent is
      // true, parent must be non-null or addView throws a NullPointerException.
      View view = inflater.inflate(2131427409, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   public FragmentOrderHistoryBinding(ImageView leadingImage, LinearLayout container, ImageView trailingImage, RecyclerView recyclerView, TextView titleText, TextView subtitleText, TextView footerText) {
      this.leadingImage = leadingImage;
      this.container = container;
      this.trailingImage = trailingImage;
      this.recyclerView = recyclerView;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.footerText = footerText;
   }

   public static FragmentOrderHistoryBinding bind(View view) {
      // missingId is set just before each lookup, so when one returns null it already names that
      // view, and control falls through every enclosing if to the throw. For example, if the
      // leading image is found but the container is not, missingId is 2131230917 when the message
      // is built.
      int missingId = 2131230909;
      ImageView leadingImage = (ImageView)ViewBindings.findChildViewById(view, 2131230909);
      if (leadingImage != null) {
         missingId = 2131230917;
         LinearLayout container = (LinearLayout)ViewBindings.findChildViewById(view, 2131230917);
         if (container != null) {
            missingId = 2131230919;
            ImageView trailingImage = (ImageView)ViewBindings.findChildViewById(view, 2131230919);
            if (trailingImage != null) {
               missingId = 2131231412;
               RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, 2131231412);
               if (recyclerView != null) {
                  missingId = 2131231579;
                  TextView titleText = (TextView)ViewBindings.findChildViewById(view, 2131231579);
                  if (titleText != null) {
                     missingId = 2131231600;
                     TextView subtitleText = (TextView)ViewBindings.findChildViewById(view, 2131231600);
                     if (subtitleText != null) {
                        missingId = 2131231698;
                        TextView footerText = (TextView)ViewBindings.findChildViewById(view, 2131231698);
                        if (footerText != null) {
                           // The root view must be a LinearLayout.
                           LinearLayout rootView = (LinearLayout)view;
                           return new FragmentOrderHistoryBinding(leadingImage, container, trailingImage, recyclerView, titleText, subtitleText, footerText);
                        }
                     }
                  }
               }
            }
         }
      }

      // getResourceName turns the numeric ID into a readable package:type/name string for the
      // message. Only the first absent view in lookup order is reported, even if later ones are
      // missing too.
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
