/*
 * Binds a subscription screen layout whose root is a ScrollView. It gives final references to
 * three buttons, an image, a card, a progress bar and seven text views. inflate loads the layout
 * and hands the root to bind, which finds all thirteen children in a fixed sequence and stops at
 * the first one that is absent. bind then checks the root type before building the instance.
 * Callers get either a fully populated binding or an exception, never a partly filled result.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class FragmentSubscriptionBinding {
  @NonNull
  public final MaterialButton button1;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final MaterialCardView firstCard;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView seventhText;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fiveText;

  @NonNull
  public final TextView fourText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView firstText;

  /**
   * Parameters are positional and seven of them are TextViews, so swapping two of them compiles
   * but wires the wrong views. bind passes them in lookup order, in which fourText comes before
   * secondText and firstText comes last.
   */
  public FragmentSubscriptionBinding(@NonNull MaterialButton button1,
      @NonNull MaterialButton firstButton, @NonNull MaterialButton secondButton,
      @NonNull ImageView firstImage, @NonNull MaterialCardView firstCard,
      @NonNull ProgressBar progressBar, @NonNull TextView seventhText,
      @NonNull TextView sixthText, @NonNull TextView thirdText, @NonNull TextView fiveText,
      @NonNull TextView fourText, @NonNull TextView secondText, @NonNull TextView firstText) {
    this.button1 = button1;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.firstImage = firstImage;
    this.firstCard = firstCard;
    this.progressBar = progressBar;
    this.seventhText = seventhText;
    this.sixthText = sixthText;
    this.thirdText = thirdText;
    this.fiveText = fiveText;
    this.fourText = fourText;
    this.secondText = secondText;
    this.firstText = firstText;
  }

  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the returned root carries no container layout params and must
    // be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with false gives the root suitable layout params while leaving
    // the attach decision to the check below.
    View root = inflater.inflate(2131427420, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Thirteen required lookups follow. A null from any of them breaks here with id naming that
    // view, and views later in the sequence are not looked up at all. For example, a missing
    // progress bar means none of the text views are searched for.
    missingId: {
      id = 2131230864;
      MaterialButton button1 = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = 2131230867;
      MaterialButton firstButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131230927;
      MaterialButton secondButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131230928;
      ImageView firstImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131230964;
      MaterialCardView firstCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = 2131231388;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131231580;
      TextView seventhText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (seventhText == null) {
        break missingId;
      }

      id = 2131231603;
      TextView sixthText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = 2131231604;
      TextView thirdText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131231607;
      TextView fiveText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fiveText == null) {
        break missingId;
      }

      id = 2131231660;
      TextView fourText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fourText == null) {
        break missingId;
      }

      id = 2131231695;
      TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131231696;
      TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      // The root must be a ScrollView.
      ScrollView root = (ScrollView) rootView;
      // This is reached only when all thirteen lookups succeeded and the root cast passed, so
      // every field is non-null, as its annotation states.
      return new FragmentSubscriptionBinding(button1, firstButton, secondButton, firstImage,
          firstCard, progressBar, seventhText, sixthText, thirdText, fiveText, fourText,
          secondText, firstText);
    }
    // The missing view's id is turned into its resource name and reported through
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
