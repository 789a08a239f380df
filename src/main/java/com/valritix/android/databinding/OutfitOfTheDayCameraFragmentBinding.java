/*
 * Binds the outfit-of-the-day camera screen. inflate inflates its layout and hands the root to
 * bind, which finds five child controls by id and throws on the first absent one. No public field
 * repeats the root; it is reached only through getRoot.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class OutfitOfTheDayCameraFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView aspectRatioButton;

  /**
   * The back control is a HighriseButton while the other four are ImageViews, so changing its view
   * class in the layout needs a matching type change here.
   */
  @NonNull
  public final HighriseButton backButton;

  @NonNull
  public final ImageView backgroundButton;

  @NonNull
  public final ImageView emoteButton;

  @NonNull
  public final ImageView shutterButton;

  private OutfitOfTheDayCameraFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView aspectRatioButton, @NonNull HighriseButton backButton,
      @NonNull ImageView backgroundButton, @NonNull ImageView emoteButton,
      @NonNull ImageView shutterButton) {
    this.rootView = rootView;
    this.aspectRatioButton = aspectRatioButton;
    this.backButton = backButton;
    this.backgroundButton = backgroundButton;
    this.emoteButton = emoteButton;
    this.shutterButton = shutterButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so the call returns the new root rather than parent, then
   * adds the root itself when attachToParent is true. parent must be non-null in that case, since
   * addView is called on it.
   */
  @NonNull
  public static OutfitOfTheDayCameraFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.outfit_of_the_day_camera_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root that is not a ConstraintLayout is rejected only at the final cast, after all five
   * lookups succeed.
   */
  @NonNull
  public static OutfitOfTheDayCameraFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id and report it below.
    int id;
    missingId: {
      id = R.id.aspectRatioButton;
      ImageView aspectRatioButton = ViewBindings.findChildViewById(rootView, id);
      if (aspectRatioButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      HighriseButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backgroundButton;
      ImageView backgroundButton = ViewBindings.findChildViewById(rootView, id);
      if (backgroundButton == null) {
        break missingId;
      }

      id = R.id.emoteButton;
      ImageView emoteButton = ViewBindings.findChildViewById(rootView, id);
      if (emoteButton == null) {
        break missingId;
      }

      id = R.id.shutterButton;
      ImageView shutterButton = ViewBindings.findChildViewById(rootView, id);
      if (shutterButton == null) {
        break missingId;
      }

      return new OutfitOfTheDayCameraFragmentBinding((ConstraintLayout) rootView, aspectRatioButton,
          backButton, backgroundButton, emoteButton, shutterButton);
    }
    // Reached only by a break. A layout missing emoteButton, for example, yields a message
    // carrying that view's resource name of the form package:id/emoteButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
