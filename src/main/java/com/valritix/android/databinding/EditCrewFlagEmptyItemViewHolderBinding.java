/*
 * Holds the two image views of an empty-item cell, emptyItemImage and emptyItemSelectedOutline,
 * under a FrameLayout root. bind is the only way to build one: it searches for each image by id.
 * The first image that cannot be found ends the search with a NullPointerException carrying that
 * view's resource name.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class EditCrewFlagEmptyItemViewHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView emptyItemImage;

  @NonNull
  public final ImageView emptyItemSelectedOutline;

  private EditCrewFlagEmptyItemViewHolderBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView emptyItemImage, @NonNull ImageView emptyItemSelectedOutline) {
    this.rootView = rootView;
    this.emptyItemImage = emptyItemImage;
    this.emptyItemSelectedOutline = emptyItemSelectedOutline;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditCrewFlagEmptyItemViewHolderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Search order is emptyItemImage, then emptyItemSelectedOutline, so when both are missing the
    // message names emptyItemImage.
    missingId: {
      id = R.id.emptyItemImage;
      ImageView emptyItemImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyItemImage == null) {
        break missingId;
      }

      id = R.id.emptyItemSelectedOutline;
      ImageView emptyItemSelectedOutline = ViewBindings.findChildViewById(rootView, id);
      if (emptyItemSelectedOutline == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root and throws ClassCastException for any other type.
      return new EditCrewFlagEmptyItemViewHolderBinding((FrameLayout) rootView, emptyItemImage,
          emptyItemSelectedOutline);
    }
    // Only reached through a break, with id holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
