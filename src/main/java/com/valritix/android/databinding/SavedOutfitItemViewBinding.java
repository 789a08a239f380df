/*
 * Gives typed access to the two buttons and the outfit image of the saved_outfit_item_view layout.
 * inflate builds the layout detached, attaches it only on request, then delegates to bind. bind
 * resolves the three children in order and fails fast, naming the first one that is absent.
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

/**
 * ViewBinding for {@code R.layout.saved_outfit_item_view}.
 */
public final class SavedOutfitItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton deleteButton;

  @NonNull
  public final HighriseButton incompleteButton;

  @NonNull
  public final ImageView outfitImageView;

  private SavedOutfitItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton deleteButton, @NonNull HighriseButton incompleteButton,
      @NonNull ImageView outfitImageView) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.incompleteButton = incompleteButton;
    this.outfitImageView = outfitImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedOutfitItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, which is what bind
    // needs; parent is still passed so the root's layout parameters can be resolved against it.
    View root = inflater.inflate(R.layout.saved_outfit_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedOutfitItemViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // deleteButton and incompleteButton share the HighriseButton type and are told apart only by
    // their IDs, so swapping the IDs in the layout would swap the fields without any error.
    missingId: {
      id = R.id.deleteButton;
      HighriseButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.incompleteButton;
      HighriseButton incompleteButton = ViewBindings.findChildViewById(rootView, id);
      if (incompleteButton == null) {
        break missingId;
      }

      id = R.id.outfitImageView;
      ImageView outfitImageView = ViewBindings.findChildViewById(rootView, id);
      if (outfitImageView == null) {
        break missingId;
      }

      return new SavedOutfitItemViewBinding((ConstraintLayout) rootView, deleteButton,
          incompleteButton, outfitImageView);
    }
    // If outfitImageView is missing, for instance, id is R.id.outfitImageView here and the
    // exception message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
