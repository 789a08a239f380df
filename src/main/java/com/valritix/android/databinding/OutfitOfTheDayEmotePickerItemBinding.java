/*
 * Binds an existing emote picker item view, exposing its emote image and selection indicator as
 * final typed fields. bind checks emoteView first and selectionIndicator second, stopping at the
 * first one that is absent. There is no inflate, so callers pass a view they inflated themselves.
 */
package com.valritix.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.pz.life.android.R;

public final class OutfitOfTheDayEmotePickerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView emoteView;

  @NonNull
  public final ShapeableImageView selectionIndicator;

  private OutfitOfTheDayEmotePickerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView emoteView, @NonNull ShapeableImageView selectionIndicator) {
    this.rootView = rootView;
    this.emoteView = emoteView;
    this.selectionIndicator = selectionIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutfitOfTheDayEmotePickerItemBinding bind(@NonNull View rootView) {
    // Records which lookup is in progress; the shared throw after the block reads it, so a missing
    // emoteView is reported before selectionIndicator is even searched.
    int id;
    missingId: {
      id = R.id.emoteView;
      ShapeableImageView emoteView = ViewBindings.findChildViewById(rootView, id);
      if (emoteView == null) {
        break missingId;
      }

      id = R.id.selectionIndicator;
      ShapeableImageView selectionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectionIndicator == null) {
        break missingId;
      }

      // Succeeds only when rootView is a ConstraintLayout; any other root type raises
      // ClassCastException rather than the missing-ID exception.
      return new OutfitOfTheDayEmotePickerItemBinding((ConstraintLayout) rootView, emoteView,
          selectionIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
