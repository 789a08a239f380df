/*
 * Binds a shop collection banner laid out in a ConstraintLayout. bind finds four child views by
 * id, reuses the root itself as shopCollectionBanner, and then builds the holder. rootView and
 * shopCollectionBanner therefore always hold the same object.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class ShopCollectionBannerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout badgesContainer;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final ImageView primaryImage;

  /**
   * This is never a separate child. bind fills it from the root, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout shopCollectionBanner;

  @NonNull
  public final TextView shopCollectionBannerText;

  private ShopCollectionBannerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout badgesContainer, @NonNull ImageView bannerImage,
      @NonNull ImageView primaryImage, @NonNull ConstraintLayout shopCollectionBanner,
      @NonNull TextView shopCollectionBannerText) {
    this.rootView = rootView;
    this.badgesContainer = badgesContainer;
    this.bannerImage = bannerImage;
    this.primaryImage = primaryImage;
    this.shopCollectionBanner = shopCollectionBanner;
    this.shopCollectionBannerText = shopCollectionBannerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopCollectionBannerLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.badgesContainer;
      LinearLayout badgesContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgesContainer == null) {
        break missingId;
      }

      id = R.id.bannerImage;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.primaryImage;
      ImageView primaryImage = ViewBindings.findChildViewById(rootView, id);
      if (primaryImage == null) {
        break missingId;
      }

      // This is taken from the root rather than looked up, so id is left as R.id.primaryImage. A
      // root of any other type throws ClassCastException here, before shopCollectionBannerText is
      // checked.
      ConstraintLayout shopCollectionBanner = (ConstraintLayout) rootView;

      id = R.id.shopCollectionBannerText;
      TextView shopCollectionBannerText = ViewBindings.findChildViewById(rootView, id);
      if (shopCollectionBannerText == null) {
        break missingId;
      }

      return new ShopCollectionBannerLayoutBinding((ConstraintLayout) rootView, badgesContainer,
          bannerImage, primaryImage, shopCollectionBanner, shopCollectionBannerText);
    }
    // Example: if only shopCollectionBannerText is missing, the last lookup breaks and the message
    // names R.id.shopCollectionBannerText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
