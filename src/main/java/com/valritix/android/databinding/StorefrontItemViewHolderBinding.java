/*
 * Binds a storefront item tile whose root is a RarityItemBackground containing a badge, an image
 * and a name. bind searches for the three children in that order and throws, naming the first one
 * that is absent. Otherwise it casts the root, which then fills both rootView and
 * storefrontItemRoot. There is no inflate method, so the tile view must be created before bind is
 * called.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.commonui.view.ItemBadgeView;
import com.hr.ui.RarityItemBackground;
import com.pz.life.android.R;

public final class StorefrontItemViewHolderBinding implements ViewBinding {
  @NonNull
  private final RarityItemBackground rootView;

  @NonNull
  public final ItemBadgeView itemBadge;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final AppCompatTextView itemName;

  @NonNull
  public final RarityItemBackground storefrontItemRoot;

  private StorefrontItemViewHolderBinding(@NonNull RarityItemBackground rootView,
      @NonNull ItemBadgeView itemBadge, @NonNull ImageView itemImage,
      @NonNull AppCompatTextView itemName, @NonNull RarityItemBackground storefrontItemRoot) {
    this.rootView = rootView;
    this.itemBadge = itemBadge;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.storefrontItemRoot = storefrontItemRoot;
  }

  @Override
  @NonNull
  public RarityItemBackground getRoot() {
    return rootView;
  }

  /**
   * If itemImage and itemName are both absent, the badge is found and the second lookup returns
   * null. The exception then names itemImage, and itemName is never searched.
   */
  @NonNull
  public static StorefrontItemViewHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.itemBadge;
      ItemBadgeView itemBadge = ViewBindings.findChildViewById(rootView, id);
      if (itemBadge == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemName;
      AppCompatTextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      // The cast runs only after all three children are found; it throws ClassCastException if the
      // root is not a RarityItemBackground.
      RarityItemBackground storefrontItemRoot = (RarityItemBackground) rootView;

      return new StorefrontItemViewHolderBinding((RarityItemBackground) rootView, itemBadge,
          itemImage, itemName, storefrontItemRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
