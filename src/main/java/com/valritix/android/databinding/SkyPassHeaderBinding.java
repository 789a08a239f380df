/*
 * Holds typed references to the views of a sky pass header whose root must be a ConstraintLayout.
 * bind looks up five children by id, exposes the root itself as skyPassHeader, and returns an
 * immutable binding. If any child is absent it throws, naming the first missing id.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

/**
 * A view binding class for the sky pass header layout.
 */
public final class SkyPassHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final AppCompatTextView headerTitle;

  @NonNull
  public final ImageView primaryImage;

  @NonNull
  public final ImageView shadow;

  /**
   * This is the same object as rootView, obtained by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout skyPassHeader;

  @NonNull
  public final TextView timeLeft;

  private SkyPassHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull View backgroundView,
      @NonNull AppCompatTextView headerTitle, @NonNull ImageView primaryImage,
      @NonNull ImageView shadow, @NonNull ConstraintLayout skyPassHeader,
      @NonNull TextView timeLeft) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.headerTitle = headerTitle;
    this.primaryImage = primaryImage;
    this.shadow = shadow;
    this.skyPassHeader = skyPassHeader;
    this.timeLeft = timeLeft;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only way to build the binding. rootView must be a ConstraintLayout; otherwise the
   * cast below throws ClassCastException, but only if the four lookups before it succeeded.
   */
  @NonNull
  public static SkyPassHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      AppCompatTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.primaryImage;
      ImageView primaryImage = ViewBindings.findChildViewById(rootView, id);
      if (primaryImage == null) {
        break missingId;
      }

      id = R.id.shadow;
      ImageView shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // No null check is needed because the root is the header itself; id is not changed here, so
      // it still holds R.id.shadow until the next lookup.
      ConstraintLayout skyPassHeader = (ConstraintLayout) rootView;

      id = R.id.timeLeft;
      TextView timeLeft = ViewBindings.findChildViewById(rootView, id);
      if (timeLeft == null) {
        break missingId;
      }

      return new SkyPassHeaderBinding((ConstraintLayout) rootView, backgroundView, headerTitle,
          primaryImage, shadow, skyPassHeader, timeLeft);
    }
    // id holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
