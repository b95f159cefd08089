/*
 * Binds the slide-confirm sheet layout to typed fields. inflate creates the root detached,
 * optionally attaches it and hands it to bind. bind resolves the four children in order and throws
 * on the first one that is absent.
 */
package bo.run.doudou.timer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bo.run.doudou.timer.R;
import bo.run.doudou.timer.ui.common.SlideToConfirmView;

/**
 * Holds the views of sheet_slide_confirm: a close button, title, message and the slider.
 */
public final class SheetSlideConfirmBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final SlideToConfirmView slideView;

  public SheetSlideConfirmBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeButton,
      @NonNull TextView titleText, @NonNull TextView messageText,
      @NonNull SlideToConfirmView slideView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.messageText = messageText;
    this.slideView = slideView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetSlideConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetSlideConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the root take layout params from the parent
    // without being attached to it.
    View root = inflater.inflate(R.layout.sheet_slide_confirm, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetSlideConfirmBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it holds the id that was not found.
    int id;
    missingId: {
      id = R.id.closeButton;
      // Each cast assumes the view under that id has the bound type; a view of a different type
      // throws ClassCastException.
      ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.slideView;
      SlideToConfirmView slideView = (SlideToConfirmView) ViewBindings.findChildViewById(rootView, id);
      if (slideView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed, and the root itself must be a LinearLayout.
      return new SheetSlideConfirmBinding((LinearLayout) rootView, closeButton, titleText,
          messageText, slideView);
    }
    // Error path: for example, a layout without slideView ends here with id still equal to
    // R.id.slideView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
