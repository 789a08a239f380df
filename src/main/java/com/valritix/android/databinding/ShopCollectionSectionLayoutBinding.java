/*
 * Holds typed references to a LinearLayout row: an icon inside a FrameLayout container, plus a
 * description text. bind looks up the three children by id in a fixed order and stops at the first
 * one that is absent. The private constructor only stores what bind found, and getRoot hands back
 * the LinearLayout so it can be added to a parent.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class ShopCollectionSectionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout iconContainer;

  @NonNull
  public final TextView shopCollectionSectionDescription;

  @NonNull
  public final ImageView shopCollectionSectionIcon;

  private ShopCollectionSectionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout iconContainer, @NonNull TextView shopCollectionSectionDescription,
      @NonNull ImageView shopCollectionSectionIcon) {
    this.rootView = rootView;
    this.iconContainer = iconContainer;
    this.shopCollectionSectionDescription = shopCollectionSectionDescription;
    this.shopCollectionSectionIcon = shopCollectionSectionIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopCollectionSectionLayoutBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so it survives the break and tells the error path
    // which lookup failed.
    int id;
    missingId: {
      // Lookups run in this order, so if several views are missing, only the first is named in the
      // exception (iconContainer, if it is among them).
      id = R.id.iconContainer;
      FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.shopCollectionSectionDescription;
      TextView shopCollectionSectionDescription = ViewBindings.findChildViewById(rootView, id);
      if (shopCollectionSectionDescription == null) {
        break missingId;
      }

      id = R.id.shopCollectionSectionIcon;
      ImageView shopCollectionSectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (shopCollectionSectionIcon == null) {
        break missingId;
      }

      // The root cast happens only after all children are found, so a root that is not a
      // LinearLayout throws ClassCastException instead of the missing-view error.
      return new ShopCollectionSectionLayoutBinding((LinearLayout) rootView, iconContainer,
          shopCollectionSectionDescription, shopCollectionSectionIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
