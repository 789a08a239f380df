/*
 * Binds an add-item cell laid out in a constraint layout: bind finds the card background and the
 * item image, then wraps them with the root in a new instance. The first missing child, in that
 * order, ends the search, and the exception message carries its resource name.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.pz.life.android.R;

public final class UserGrabAddItemViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView addItemBackground;

  @NonNull
  public final ImageView itemImage;

  private UserGrabAddItemViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView addItemBackground, @NonNull ImageView itemImage) {
    this.rootView = rootView;
    this.addItemBackground = addItemBackground;
    this.itemImage = itemImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserGrabAddItemViewHolderBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out keeps id at the failed lookup, so the throw below can name it, and reaching the
    // return means both were found.
    missingId: {
      id = R.id.addItemBackground;
      MaterialCardView addItemBackground = ViewBindings.findChildViewById(rootView, id);
      if (addItemBackground == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a constraint layout surfaces as
      // ClassCastException after both children resolve.
      return new UserGrabAddItemViewHolderBinding((ConstraintLayout) rootView, addItemBackground,
          itemImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
