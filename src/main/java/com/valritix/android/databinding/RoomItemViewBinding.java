/*
 * Binds a card item whose root is a MaterialCardView holding one required ImageView. With only a
 * single lookup, bind checks it inline instead of using a labeled block, and the card is exposed
 * both as the root and as cardView.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.pz.life.android.R;

public final class RoomItemViewBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView imageView;

  private RoomItemViewBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomItemViewBinding bind(@NonNull View rootView) {
    // The cast happens before the lookup, so a root of the wrong type fails with
    // ClassCastException before the image is ever searched for.
    MaterialCardView cardView = (MaterialCardView) rootView;

    int id = R.id.imageView;
    ImageView imageView = ViewBindings.findChildViewById(rootView, id);
    // There is no other lookup, so this is the only NullPointerException bind raises for a missing
    // view.
    if (imageView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new RoomItemViewBinding((MaterialCardView) rootView, cardView, imageView);
  }
}
