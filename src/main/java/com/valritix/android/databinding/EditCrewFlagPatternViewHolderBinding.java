/*
 * Binds a pattern cell: a FrameLayout root with patternImage and patternSelectedOutline image
 * views. bind finds the two images by id in that order and builds the binding only if both exist;
 * otherwise it throws a NullPointerException that names the missing id. getRoot returns the same
 * FrameLayout the binding was made from.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class EditCrewFlagPatternViewHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView patternImage;

  @NonNull
  public final ImageView patternSelectedOutline;

  private EditCrewFlagPatternViewHolderBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView patternImage, @NonNull ImageView patternSelectedOutline) {
    this.rootView = rootView;
    this.patternImage = patternImage;
    this.patternSelectedOutline = patternSelectedOutline;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditCrewFlagPatternViewHolderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Leaving the block early skips later lookups, so a missing patternImage is reported and
    // patternSelectedOutline is never checked.
    missingId: {
      id = R.id.patternImage;
      ImageView patternImage = ViewBindings.findChildViewById(rootView, id);
      if (patternImage == null) {
        break missingId;
      }

      id = R.id.patternSelectedOutline;
      ImageView patternSelectedOutline = ViewBindings.findChildViewById(rootView, id);
      if (patternSelectedOutline == null) {
        break missingId;
      }

      // Casting to FrameLayout means another root type fails with ClassCastException instead of
      // the missing-view message.
      return new EditCrewFlagPatternViewHolderBinding((FrameLayout) rootView, patternImage,
          patternSelectedOutline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
