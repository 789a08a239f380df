/*
 * Binds an emblem cell with a FrameLayout root holding two image views, emblemImage and
 * emblemSelectedOutline. bind finds both images by id, emblemImage first, and throws with the
 * resource name of the first one absent. Otherwise it returns a binding whose fields are set once
 * and never null.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class EditCrewFlagEmblemViewHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView emblemImage;

  @NonNull
  public final ImageView emblemSelectedOutline;

  private EditCrewFlagEmblemViewHolderBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView emblemImage, @NonNull ImageView emblemSelectedOutline) {
    this.rootView = rootView;
    this.emblemImage = emblemImage;
    this.emblemSelectedOutline = emblemSelectedOutline;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditCrewFlagEmblemViewHolderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // If both images are missing, only emblemImage is reported, since the block is left at the
    // first null.
    missingId: {
      id = R.id.emblemImage;
      ImageView emblemImage = ViewBindings.findChildViewById(rootView, id);
      if (emblemImage == null) {
        break missingId;
      }

      id = R.id.emblemSelectedOutline;
      ImageView emblemSelectedOutline = ViewBindings.findChildViewById(rootView, id);
      if (emblemSelectedOutline == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new EditCrewFlagEmblemViewHolderBinding((FrameLayout) rootView, emblemImage,
          emblemSelectedOutline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
