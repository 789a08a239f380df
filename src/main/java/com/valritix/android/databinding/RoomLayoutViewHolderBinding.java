/*
 * Exposes typed references to a room layout item view whose root is a LinearLayout: a selection
 * overlay image, a thumbnail image and a name text. The static bind looks up the three children by
 * ID in a fixed order and hands them, plus the root, to the private constructor. The first child
 * that cannot be found stops binding with an exception naming its ID.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.imageview.ThreadedImageView;
import com.pz.life.android.R;

public final class RoomLayoutViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemSelectedOverlay;

  @NonNull
  public final ThreadedImageView layoutImage;

  @NonNull
  public final TextView layoutNameText;

  /**
   * Holds the same object as rootView, cast once in bind, so any change made through either
   * reference affects the one root view.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  private RoomLayoutViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemSelectedOverlay, @NonNull ThreadedImageView layoutImage,
      @NonNull TextView layoutNameText, @NonNull LinearLayout layoutRoot) {
    this.rootView = rootView;
    this.itemSelectedOverlay = itemSelectedOverlay;
    this.layoutImage = layoutImage;
    this.layoutNameText = layoutNameText;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomLayoutViewHolderBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id at the failing view;
    // for example, if the overlay is found but layoutImage is not, the message names layoutImage.
    missingId: {
      id = R.id.itemSelectedOverlay;
      ImageView itemSelectedOverlay = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectedOverlay == null) {
        break missingId;
      }

      id = R.id.layoutImage;
      ThreadedImageView layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.layoutNameText;
      TextView layoutNameText = ViewBindings.findChildViewById(rootView, id);
      if (layoutNameText == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById searches only below
      // rootView; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      return new RoomLayoutViewHolderBinding((LinearLayout) rootView, itemSelectedOverlay,
          layoutImage, layoutNameText, layoutRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
