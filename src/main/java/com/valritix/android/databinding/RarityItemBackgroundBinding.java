/*
 * Creates or wraps a FrameLayout-rooted rarity background that holds a MaterialCardView and a
 * ShapeableImageView. inflate builds the tree from the rarity_item_background layout and passes it
 * to bind. bind looks up both children by id and throws if either is absent, so a binding from
 * either entry point has both fields set.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.pz.life.android.R;

public final class RarityItemBackgroundBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ShapeableImageView mythicalBackground;

  private RarityItemBackgroundBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull ShapeableImageView mythicalBackground) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.mythicalBackground = mythicalBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater is always told not to attach, so when parent is non-null it only supplies layout
   * params. Attaching happens afterwards through addView, and only then is the tree bound.
   */
  @NonNull
  public static RarityItemBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rarity_item_background, parent, false);
    // attachToParent true with a null parent ends in a NullPointerException at addView, so a
    // parent is required whenever attaching is asked for.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RarityItemBackgroundBinding bind(@NonNull View rootView) {
    // Finds cardView, then mythicalBackground. The first one missing leaves its id in id for the
    // error message. The FrameLayout cast of the root happens only after both lookups pass.
    int id;
    missingId: {
      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.mythicalBackground;
      ShapeableImageView mythicalBackground = ViewBindings.findChildViewById(rootView, id);
      if (mythicalBackground == null) {
        break missingId;
      }

      return new RarityItemBackgroundBinding((FrameLayout) rootView, cardView, mythicalBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
