/*
 * Wraps a FrameLayout that holds one BannerView. inflate builds the layout from resources,
 * optionally adds it to a parent, then hands it to bind, which finds the banner child or throws
 * naming its id.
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

import com.valritix.android.featurecommon.banner.BannerView;
import com.pz.life.android.R;

public final class ShopLinkViewHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BannerView bannerView;

  private ShopLinkViewHolderBinding(@NonNull FrameLayout rootView,
      @NonNull BannerView bannerView) {
    this.rootView = rootView;
    this.bannerView = bannerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopLinkViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout's own root, which bind
    // needs, while parent still supplies layout params. The view is attached by hand below when
    // asked.
    View root = inflater.inflate(R.layout.shop_link_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopLinkViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bannerView;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ShopLinkViewHolderBinding((FrameLayout) rootView, bannerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
