/*
 * Binds the views of the sky pass premium dialog, whose FrameLayout root is also exposed as
 * dialogRoot. inflate builds the layout detached from parent, optionally adds it, and then binds
 * against the new root. bind checks eight child ids in order and throws, naming the first one not
 * found. Ids come from three R classes: the app's own, org.cocos2dx.lib.R for positiveButton, and
 * com.fenlania.R for title.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

/**
 * A view binding class for the layout {@code layout/sky_pass_premium_dialog.xml}.
 */
public final class SkyPassPremiumDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final HighriseButton cancelButton;

  @NonNull
  public final AppCompatTextView description;

  /**
   * This is the same object as rootView, taken by casting the root rather than by an id lookup.
   */
  @NonNull
  public final FrameLayout dialogRoot;

  @NonNull
  public final HighriseButton positiveButton;

  @NonNull
  public final FrameLayout purchaseLoadingView;

  @NonNull
  public final ImageView roundedBackground;

  @NonNull
  public final ImageView skyPassImage;

  @NonNull
  public final TextView title;

  private SkyPassPremiumDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView background,
      @NonNull HighriseButton cancelButton, @NonNull AppCompatTextView description,
      @NonNull FrameLayout dialogRoot, @NonNull HighriseButton positiveButton,
      @NonNull FrameLayout purchaseLoadingView, @NonNull ImageView roundedBackground,
      @NonNull ImageView skyPassImage, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.cancelButton = cancelButton;
    this.description = description;
    this.dialogRoot = dialogRoot;
    this.positiveButton = positiveButton;
    this.purchaseLoadingView = purchaseLoadingView;
    this.roundedBackground = roundedBackground;
    this.skyPassImage = skyPassImage;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false. With attach false, the inflater uses
   * parent only for layout params, but the explicit addView below dereferences parent.
   */
  @NonNull
  public static SkyPassPremiumDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the layout's own root is returned and bound rather than parent.
    View root = inflater.inflate(R.layout.sky_pass_premium_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkyPassPremiumDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      HighriseButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The root doubles as dialogRoot; the cast throws ClassCastException if the root is not a
      // FrameLayout, but only after the three earlier lookups succeeded.
      FrameLayout dialogRoot = (FrameLayout) rootView;

      // Read from org.cocos2dx.lib.R rather than this package's R, so the button in the layout
      // must carry the id as that class resolves it.
      id = org.cocos2dx.lib.R.id.positiveButton;
      HighriseButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.purchaseLoadingView;
      FrameLayout purchaseLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseLoadingView == null) {
        break missingId;
      }

      id = R.id.roundedBackground;
      ImageView roundedBackground = ViewBindings.findChildViewById(rootView, id);
      if (roundedBackground == null) {
        break missingId;
      }

      id = R.id.skyPassImage;
      ImageView skyPassImage = ViewBindings.findChildViewById(rootView, id);
      if (skyPassImage == null) {
        break missingId;
      }

      // This id is likewise read from com.fenlania.R.
      id = com.fenlania.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SkyPassPremiumDialogBinding((FrameLayout) rootView, background, cancelButton,
          description, dialogRoot, positiveButton, purchaseLoadingView, roundedBackground,
          skyPassImage, title);
    }
    // Names the id whose lookup returned null. For example, with background, cancelButton and
    // description present but positiveButton absent, this is the name that
    // org.cocos2dx.lib.R.id.positiveButton resolves to.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
