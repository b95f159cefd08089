/*
 * Gives fragment code typed access to the review assistant layout: inflating builds the hierarchy,
 * and bind looks up thirteen views by id in a fixed order, failing on the first absent one. Eleven
 * of them are kept as final fields, while two buttons are checked for presence but not kept. The
 * root itself must be a ScrollView. Nothing changes after construction, and bind may also be used
 * on a view inflated elsewhere from this layout.
 */
package bo.run.doudou.timer.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import bo.run.doudou.timer.R;
import bo.run.doudou.timer.ui.common.CreditsBadgeView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;

public final class FragmentReviewAssistantBinding {
  /**
   * CreditsBadgeView is a project view class; the cast in bind requires the layout to declare that
   * type at this id, or binding throws ClassCastException.
   */
  @NonNull
  public final CreditsBadgeView creditsBadge;

  @NonNull
  public final MaterialButtonToggleGroup modeToggleGroup;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialCardView resultCard;

  @NonNull
  public final ImageView resultImage;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final MaterialButton startButton;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final MaterialButton stopButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  /**
   * Eleven views arrive in lookup order; several share a type, so argument order matters even
   * where the compiler cannot catch a mistake.
   */
  public FragmentReviewAssistantBinding(@NonNull CreditsBadgeView creditsBadge,
      @NonNull MaterialButton startButton, @NonNull MaterialButton stopButton,
      @NonNull MaterialCardView resultCard, @NonNull ImageView resultImage,
      @NonNull ProgressBar progressBar, @NonNull TextView titleText, @NonNull TextView messageText,
      @NonNull TextView statusText, @NonNull TextView hintText,
      @NonNull MaterialButtonToggleGroup modeToggleGroup) {
    this.creditsBadge = creditsBadge;
    this.startButton = startButton;
    this.stopButton = stopButton;
    this.resultCard = resultCard;
    this.resultImage = resultImage;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.messageText = messageText;
    this.statusText = statusText;
    this.hintText = hintText;
    this.modeToggleGroup = modeToggleGroup;
  }

  @NonNull
  public static FragmentReviewAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReviewAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so that the returned view is always the layout's
    // own root, which bind then searches.
    View root = inflater.inflate(R.layout.fragment_review_assistant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReviewAssistantBinding bind(@NonNull View rootView) {
    int id;
    // Every guarded lookup assigns id before searching, so breaking out carries the id of the
    // first absent view to the message after the block.
    missingId: {
      id = 2131230822;
      CreditsBadgeView creditsBadge = (CreditsBadgeView) ViewBindings.findChildViewById(rootView, id);
      if (creditsBadge == null) {
        break missingId;
      }

      // This button and the next one must be present for binding to succeed, but neither is
      // stored, so code that needs them has to find them again in the view tree.
      id = 2131230853;
      MaterialButton allowPermissionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (allowPermissionButton == null) {
        break missingId;
      }

      id = 2131230854;
      MaterialButton captureResultButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (captureResultButton == null) {
        break missingId;
      }

      id = 2131230910;
      MaterialButton startButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = 2131230933;
      MaterialButton stopButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = 2131230973;
      MaterialCardView resultCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (resultCard == null) {
        break missingId;
      }

      id = 2131231175;
      ImageView resultImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (resultImage == null) {
        break missingId;
      }

      id = 2131231388;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131231601;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131231626;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131231665;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131231713;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131231737;
      MaterialButtonToggleGroup modeToggleGroup =
          (MaterialButtonToggleGroup) ViewBindings.findChildViewById(rootView, id);
      if (modeToggleGroup == null) {
        break missingId;
      }

      // The root view must be a ScrollView.
      ScrollView root = (ScrollView) rootView;
      // Arguments follow the constructor signature; the ScrollView cast just above has already
      // thrown for any other root type.
      return new FragmentReviewAssistantBinding(creditsBadge, startButton,
          stopButton, resultCard, resultImage, progressBar, titleText, messageText, statusText,
          hintText, modeToggleGroup);
    }
    // For example, if the hint text is missing, all lookups before it passed, id holds the hint's
    // id, and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
