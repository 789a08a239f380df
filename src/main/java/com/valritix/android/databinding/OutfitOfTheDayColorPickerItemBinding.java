/*
 * Wraps a picker item view that is already inflated and keeps typed references to its colour view
 * and selection indicator, so callers avoid repeated lookups. The constructor is private, so bind
 * is the only way to get an instance. bind looks up each required child by ID and either returns a
 * complete binding or throws. No inflate method is offered, so the item layout must be inflated
 * elsewhere first.
 */
package com.valritix.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.pz.life.android.R;

public final class OutfitOfTheDayColorPickerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView colorView;

  @NonNull
  public final ShapeableImageView selectionIndicator;

  private OutfitOfTheDayColorPickerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView colorView, @NonNull ShapeableImageView selectionIndicator) {
    this.rootView = rootView;
    this.colorView = colorView;
    this.selectionIndicator = selectionIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutfitOfTheDayColorPickerItemBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so the code after the labeled block reports exactly
    // the failing one; e.g. if colorView is found but selectionIndicator is not, the message names
    // selectionIndicator.
    int id;
    missingId: {
      id = R.id.colorView;
      ShapeableImageView colorView = ViewBindings.findChildViewById(rootView, id);
      if (colorView == null) {
        break missingId;
      }

      id = R.id.selectionIndicator;
      ShapeableImageView selectionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectionIndicator == null) {
        break missingId;
      }

      // The cast requires the passed root itself to be a ConstraintLayout; any other root type
      // fails here with ClassCastException.
      return new OutfitOfTheDayColorPickerItemBinding((ConstraintLayout) rootView, colorView,
          selectionIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
