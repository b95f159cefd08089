/*
 * Inflates one fixed layout resource whose root is a ScrollView and gathers forty required child
 * views, plus that root, into one object of final fields for direct use by screen code. The
 * inflate overloads build the view tree and hand it to bind. bind looks up each child ID in one
 * long nested chain, casts the root partway through, and calls the constructor only after every
 * lookup has returned a view. If any lookup fails, bind stops there and throws a
 * NullPointerException naming the first absent ID in chain order, so a partially bound object is
 * never returned.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds references only and does no lookups of its own. Every field is assigned once in the
 * constructor, so a binding stays tied to the one view tree it was built from.
 */
public final class FragmentPaymentSettingsBinding {
   /**
    * Eleven buttons whose IDs come first in the lookup chain. Their declaration order matches both
    * the constructor parameters and the order in which bind checks them.
    */
   public final MaterialButton firstButton;
   public final MaterialButton secondButton;
   public final MaterialButton thirdButton;
   public final MaterialButton fourthButton;
   public final MaterialButton fifthButton;
   public final MaterialButton sixthButton;
   public final MaterialButton seventhButton;
   public final MaterialButton eighthButton;
   public final MaterialButton ninthButton;
   public final MaterialButton tenthButton;
   public final MaterialButton eleventhButton;
   /**
    * Four image views checked after the eleventh button. A missing one is reported before any
    * card, row or text view is looked up.
    */
   public final ImageView firstImage;
   public final ImageView secondImage;
   public final ImageView thirdImage;
   public final ImageView fourthImage;
   /**
    * A twelfth MaterialButton, placed after the images instead of with the other buttons.
    * Declaring it here keeps the fields in the same order as bind's lookups.
    */
   public final MaterialButton extraButton;
   /**
    * Four cards and then the grid are checked in this order, between the extra button and the row
    * layouts.
    */
   public final MaterialCardView firstCard;
   public final MaterialCardView secondCard;
   public final MaterialCardView thirdCard;
   public final MaterialCardView fourthCard;
   public final GridLayout gridLayout;
   /**
    * Five row layouts looked up after the grid. A null for any one of them ends binding before the
    * labels are tried.
    */
   public final LinearLayout firstRow;
   public final LinearLayout secondRow;
   public final LinearLayout thirdRow;
   public final LinearLayout fourthRow;
   public final LinearLayout fifthRow;
   public final TextView firstLabel;
   public final TextView secondLabel;
   /**
    * Two labels and then four progress bars come next in the chain. The root ScrollView is cast
    * only after the fourth progress bar has been found.
    */
   public final ProgressBar firstProgress;
   public final ProgressBar secondProgress;
   public final ProgressBar thirdProgress;
   public final ProgressBar fourthProgress;
   /**
    * Unlike every other field, this one is not found by ID. It is the inflated root itself, cast
    * in bind, so its type is set by the layout's top element.
    */
   public final ScrollView scrollView;
   /**
    * Eight text views from the last stretch of the chain, after the root cast. Failing lookups
    * here still produce the missing-view exception, but only on a root that already passed the
    * cast.
    */
   public final TextView firstText;
   public final TextView secondText;
   public final TextView thirdText;
   public final TextView fourthText;
   public final TextView fifthText;
   public final TextView sixthText;
   public final TextView seventhText;
   public final TextView eighthText;

   /**
    * Convenience overload for inflating without a container. A null parent and false mean the root
    * gets no parent-derived layout parameters and stays detached.
    */
   public static FragmentPaymentSettingsBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static FragmentPaymentSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflation never attaches here. The parent is still passed so LayoutInflater can give the
      // root layout parameters that match it, and attaching happens separately below.
      View view = inflater.inflate(2131427411, parent, false);
      if (attachToParent) {
         // Reached only when attachToParent is true, so parent must be non-null then or this
         // throws a NullPointerException before bind runs. The view is added before bind, so a
         // later binding failure leaves it already attached to the parent.
         parent.addView(view);
      }

      // The same bind path serves views inflated here and views inflated elsewhere, so the
      // required-ID checks apply equally to both.
      return bind(view);
   }

   /**
    * Stores the 41 references as given, with no null checks; bind calls this only after every
    * lookup has succeeded. Many neighbouring parameters share a type, such as the eleven buttons
    * or the eight text views, so swapping two of them still compiles but wires the wrong widgets.
    */
   public FragmentPaymentSettingsBinding(MaterialButton firstButton, MaterialButton secondButton, MaterialButton thirdButton, MaterialButton fourthButton, MaterialButton fifthButton, MaterialButton sixthButton, MaterialButton seventhButton, MaterialButton eighthButton, MaterialButton ninthButton, MaterialButton tenthButton, MaterialButton eleventhButton, ImageView firstImage, ImageView secondImage, ImageView thirdImage, ImageView fourthImage, MaterialButton extraButton, MaterialCardView firstCard, MaterialCardView secondCard, MaterialCardView thirdCard, MaterialCardView fourthCard, GridLayout gridLayout, LinearLayout firstRow, LinearLayout secondRow, LinearLayout thirdRow, LinearLayout fourthRow, LinearLayout fifthRow, TextView firstLabel, TextView secondLabel, ProgressBar firstProgress, ProgressBar secondProgress, ProgressBar thirdProgress, ProgressBar fourthProgress, ScrollView scrollView, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText, TextView sixthText, TextView seventhText, TextView eighthText) {
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.thirdButton = thirdButton;
      this.fourthButton = fourthButton;
      this.fifthButton = fifthButton;
      this.sixthButton = sixthButton;
      this.seventhButton = seventhButton;
      this.eighthButton = eighthButton;
      this.ninthButton = ninthButton;
      this.tenthButton = tenthButton;
      this.eleventhButton = eleventhButton;
      this.firstImage = firstImage;
      this.secondImage = secondImage;
      this.thirdImage = thirdImage;
      this.fourthImage = fourthImage;
      this.extraButton = extraButton;
      this.firstCard = firstCard;
      this.secondCard = secondCard;
      this.thirdCard = thirdCard;
      this.fourthCard = fourthCard;
      this.gridLayout = gridLayout;
      this.firstRow = firstRow;
      this.secondRow = secondRow;
      this.thirdRow = thirdRow;
      this.fourthRow = fourthRow;
      this.fifthRow = fifthRow;
      this.firstLabel = firstLabel;
      this.secondLabel = secondLabel;
      this.firstProgress = firstProgress;
      this.secondProgress = secondProgress;
      this.thirdProgress = thirdProgress;
      this.fourthProgress = fourthProgress;
      this.scrollView = scrollView;
      this.firstText = firstText;
      this.secondText = secondText;
      this.thirdText = thirdText;
      this.fourthText = fourthText;
      this.fifthText = fifthText;
      this.sixthText = sixthText;
      this.seventhText = seventhText;
      this.eighthText = eighthText;
   }

   public static FragmentPaymentSettingsBinding bind(View view) {
      // missingId is set to each ID right before that ID is looked up, so at any null result it
      // names the view that just failed. Control then falls through every enclosing if to the
      // throw at the end. For example, if the first four buttons resolve but the lookup of
      // 2131230890 returns null, missingId is 2131230890 when the message is built.
      int missingId = 2131230859;
      // Each step casts the lookup result to the declared widget type. A null passes the cast and
      // is caught by the next check, while a view of the wrong class makes the cast throw
      // ClassCastException instead of the missing-view error.
      MaterialButton firstButton = (MaterialButton)ViewBindings.findChildViewById(view, 2131230859);
      if (firstButton != null) {
         missingId = 2131230860;
         MaterialButton secondButton = (MaterialButton)ViewBindings.findChildViewById(view, 2131230860);
         if (secondButton != null) {
            missingId = 2131230888;
            MaterialButton thirdButton = (MaterialButton)ViewBindings.findChildViewById(view, 2131230888);
            if (thirdButton != null) {
               missingId = 2131230889;
               MaterialButton fourthButton = (MaterialButton)ViewBindings.findChildViewById(view, 2131230889);
               if (fourthButton != null) {
                  missingId = 2131230890;
                  MaterialButton fifthButton = (MaterialButton)ViewBindings.findChildViewById(view, 2131230890);
                  if (fifthButton != null) {
                     missingId = 2131230891;
                     MaterialButton sixthButton = (MaterialButton)ViewBindings.findChildViewById(view, 2131230891);
                     if (sixthButton != null) {
                        missingId = 2131230902;
                        MaterialButton seventhButton = (MaterialButton)ViewBindings.findChildViewById(view, 2131230902);
                        if (seventhButton != null) {
                           missingId = 2131230903;
                           MaterialButton eighthButton = (MaterialButton)ViewBindings.findChildViewById(view, 2131230903);
                           if (eighthButton != null) {
                              missingId = 2131230904;
                              MaterialButton ninthButton = (MaterialButton)ViewBindings.findChildViewById(view, 2131230904);
                              if (ninthButton != null) {
                                 missingId = 2131230905;
                                 MaterialButton tenthButton = (MaterialButton)ViewBindings.findChildViewById(view, 2131230905);
                                 if (tenthButton != null) {
                                    missingId = 2131230906;
                                    MaterialButton eleventhButton = (MaterialButton)ViewBindings.findChildViewById(view, 2131230906);
                                    if (eleventhButton != null) {
                                       missingId = 2131230929;
                                       // From here on, each nesting level adds one more required
                                       // view. A lookup further down runs only if every earlier
                                       // one returned non-null, so later views are never searched
                                       // once an earlier one is absent.
                                       ImageView firstImage = (ImageView)ViewBindings.findChildViewById(view, 2131230929);
                                       if (firstImage != null) {
                                          missingId = 2131230931;
                                          ImageView secondImage = (ImageView)ViewBindings.findChildViewById(view, 2131230931);
                                          if (secondImage != null) {
                                             missingId = 2131230932;
                                             ImageView thirdImage = (ImageView)ViewBindings.findChildViewById(view, 2131230932);
                                             if (thirdImage != null) {
                                                missingId = 2131230934;
                                                ImageView fourthImage = (ImageView)ViewBindings.findChildViewById(view, 2131230934);
                                                if (fourthImage != null) {
                                                   missingId = 2131230957;
                                                   MaterialButton extraButton = (MaterialButton)ViewBindings.findChildViewById(view, 2131230957);
                                                   if (extraButton != null) {
                                                      missingId = 2131230961;
                                                      // Cards are cast to MaterialCardView, so a plain
                                                      // CardView or any other container under this ID
                                                      // fails the cast instead of the null check.
                                                      MaterialCardView firstCard = (MaterialCardView)ViewBindings.findChildViewById(view, 2131230961);
                                                      if (firstCard != null) {
                                                         missingId = 2131230963;
                                                         MaterialCardView secondCard = (MaterialCardView)ViewBindings.findChildViewById(view, 2131230963);
                                                         if (secondCard != null) {
                                                            missingId = 2131230966;
                                                            MaterialCardView thirdCard = (MaterialCardView)ViewBindings.findChildViewById(view, 2131230966);
                                                            if (thirdCard != null) {
                                                               missingId = 2131230976;
                                                               MaterialCardView fourthCard = (MaterialCardView)ViewBindings.findChildViewById(view, 2131230976);
                                                               if (fourthCard != null) {
                                                                  missingId = 2131231024;
                                                                  // The grid is cast to the platform
                                                                  // android.widget.GridLayout, so a layout that uses a
                                                                  // different GridLayout class under this ID fails the
                                                                  // cast.
                                                                  GridLayout gridLayout = (GridLayout)ViewBindings.findChildViewById(view, 2131231024);
                                                                  if (gridLayout != null) {
                                                                     missingId = 2131231131;
                                                                     // Each row gets its own missingId assignment even
                                                                     // though the block repeats the same shape. Dropping
                                                                     // one assignment would make a missing row be
                                                                     // reported under the previous view's ID.
                                                                     LinearLayout firstRow = (LinearLayout)ViewBindings.findChildViewById(view, 2131231131);
                                                                     if (firstRow != null) {
                                                                        missingId = 2131231132;
                                                                        LinearLayout secondRow = (LinearLayout)ViewBindings.findChildViewById(view, 2131231132);
                                                                        if (secondRow != null) {
                                                                           missingId = 2131231134;
                                                                           LinearLayout thirdRow = (LinearLayout)ViewBindings.findChildViewById(view, 2131231134);
                                                                           if (thirdRow != null) {
                                                                              missingId = 2131231135;
                                                                              LinearLayout fourthRow = (LinearLayout)ViewBindings.findChildViewById(view, 2131231135);
                                                                              if (fourthRow != null) {
                                                                                 missingId = 2131231136;
                                                                                 LinearLayout fifthRow = (LinearLayout)ViewBindings.findChildViewById(view, 2131231136);
                                                                                 if (fifthRow != null) {
                                                                                    missingId = 2131231144;
                                                                                    // The two labels are plain TextView lookups, so any
                                                                                    // TextView subclass under these IDs also passes the
                                                                                    // cast.
                                                                                    TextView firstLabel = (TextView)ViewBindings.findChildViewById(view, 2131231144);
                                                                                    if (firstLabel != null) {
                                                                                       missingId = 2131231145;
                                                                                       TextView secondLabel = (TextView)ViewBindings.findChildViewById(view, 2131231145);
                                                                                       if (secondLabel != null) {
                                                                                          missingId = 2131231389;
                                                                                          // The four progress bars end the part of the chain
                                                                                          // that runs before the root cast, so a missing
                                                                                          // progress bar is reported even when the root has
                                                                                          // the wrong type.
                                                                                          ProgressBar firstProgress = (ProgressBar)ViewBindings.findChildViewById(view, 2131231389);
                                                                                          if (firstProgress != null) {
                                                                                             missingId = 2131231392;
                                                                                             ProgressBar secondProgress = (ProgressBar)ViewBindings.findChildViewById(view, 2131231392);
                                                                                             if (secondProgress != null) {
                                                                                                missingId = 2131231395;
                                                                                                ProgressBar thirdProgress = (ProgressBar)ViewBindings.findChildViewById(view, 2131231395);
                                                                                                if (thirdProgress != null) {
                                                                                                   missingId = 2131231399;
                                                                                                   ProgressBar fourthProgress = (ProgressBar)ViewBindings.findChildViewById(view, 2131231399);
                                                                                                   if (fourthProgress != null) {
                                                                                                      // The root cast sits here, after the progress bars
                                                                                                      // and before the text views. A root that is not a
                                                                                                      // ScrollView throws ClassCastException at this
                                                                                                      // point, the text views are never checked, and any
                                                                                                      // missing text view stays hidden behind that
                                                                                                      // exception.
                                                                                                      ScrollView scrollView = (ScrollView)view;
                                                                                                      missingId = 2131231546;
                                                                                                      // The text-view lookups keep the same pattern
                                                                                                      // against the same root. Whether a full binding or
                                                                                                      // the exception comes out is decided here at the end
                                                                                                      // of the chain.
                                                                                                      TextView firstText = (TextView)ViewBindings.findChildViewById(view, 2131231546);
                                                                                                      if (firstText != null) {
                                                                                                         missingId = 2131231547;
                                                                                                         TextView secondText = (TextView)ViewBindings.findChildViewById(view, 2131231547);
                                                                                                         if (secondText != null) {
                                                                                                            missingId = 2131231596;
                                                                                                            TextView thirdText = (TextView)ViewBindings.findChildViewById(view, 2131231596);
                                                                                                            if (thirdText != null) {
                                                                                                               missingId = 2131231597;
                                                                                                               TextView fourthText = (TextView)ViewBindings.findChildViewById(view, 2131231597);
                                                                                                               if (fourthText != null) {
                                                                                                                  missingId = 2131231598;
                                                                                                                  if ((TextView)ViewBindings.findChildViewById(view, 2131231598) != null) {
                                                                                                                     missingId = 2131231622;
                                                                                                                     TextView fifthText = (TextView)ViewBindings.findChildViewById(view, 2131231622);
                                                                                                                     if (fifthText != null) {
                                                                                                                        missingId = 2131231623;
                                                                                                                        TextView sixthText = (TextView)ViewBindings.findChildViewById(view, 2131231623);
                                                                                                                        if (sixthText != null) {
                                                                                                                           missingId = 2131231718;
                                                                                                                           // seventhText and eighthText are the last two
                                                                                                                           // checks. If only eighthText is absent, missingId is
                                                                                                                           // 2131231719 and every other view has already been
                                                                                                                           // found and is then discarded along with the
                                                                                                                           // attempt.
                                                                                                                           TextView seventhText = (TextView)ViewBindings.findChildViewById(view, 2131231718);
                                                                                                                           if (seventhText != null) {
                                                                                                                              missingId = 2131231719;
                                                                                                                              TextView eighthText = (TextView)ViewBindings.findChildViewById(view, 2131231719);
                                                                                                                              if (eighthText != null) {
                                                                                                                                 // Argument order must match the constructor's
                                                                                                                                 // parameter order exactly. scrollView goes between
                                                                                                                                 // the progress bars and the first text view to
                                                                                                                                 // mirror that order.
                                                                                                                                 return new FragmentPaymentSettingsBinding(firstButton, secondButton, thirdButton, fourthButton, fifthButton, sixthButton, seventhButton, eighthButton, ninthButton, tenthButton, eleventhButton, firstImage, secondImage, thirdImage, fourthImage, extraButton, firstCard, secondCard, thirdCard, fourthCard, gridLayout, firstRow, secondRow, thirdRow, fourthRow, fifthRow, firstLabel, secondLabel, firstProgress, secondProgress, thirdProgress, fourthProgress, scrollView, firstText, secondText, thirdText, fourthText, fifthText, sixthText, seventhText, eighthText);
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
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached from any failed lookup through fall-through. getResourceName turns missingId into
      // a package:type/name string and throws Resources.NotFoundException itself if these
      // resources do not know the ID.
      String resourceName = view.getResources().getResourceName(missingId);
      // Thrown as a NullPointerException that names only the first failing ID, so fixing one
      // missing view in the layout can expose the next one on the following run.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
