/*
 * Collects a screen's views from a layout: a banners container, a wallet view and six
 * ShopCategoryView children. bind fetches each by id in the order written. On the first null it
 * jumps to a shared error path, which turns the numeric id back into its resource name for the
 * message. On success every field is set and non-null, so code using the holder needs no null
 * checks. The root is returned as a LinearLayout.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featureshop.ShopCategoryView;
import com.valritix.android.featureshop.wallet.WalletView;
import com.pz.life.android.R;

/**
 * Instances are made only by bind, and the fields are final, so the references stay tied to the
 * one view tree passed in.
 */
public final class ShopFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShopCategoryView avatar;

  @NonNull
  public final LinearLayout bannersContainer;

  @NonNull
  public final ShopCategoryView cash;

  @NonNull
  public final ShopCategoryView clothing;

  @NonNull
  public final ShopCategoryView furniture;

  @NonNull
  public final ShopCategoryView gacha;

  @NonNull
  public final ShopCategoryView marketplace;

  @NonNull
  public final WalletView shopWallet;

  private ShopFragmentBinding(@NonNull LinearLayout rootView, @NonNull ShopCategoryView avatar,
      @NonNull LinearLayout bannersContainer, @NonNull ShopCategoryView cash,
      @NonNull ShopCategoryView clothing, @NonNull ShopCategoryView furniture,
      @NonNull ShopCategoryView gacha, @NonNull ShopCategoryView marketplace,
      @NonNull WalletView shopWallet) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bannersContainer = bannersContainer;
    this.cash = cash;
    this.clothing = clothing;
    this.furniture = furniture;
    this.gacha = gacha;
    this.marketplace = marketplace;
    this.shopWallet = shopWallet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, and after a break it names the view that was absent.
    // For example, if cash and gacha are both missing, the checks stop at cash and the message
    // names cash's resource.
    int id;
    missingId: {
      id = R.id.avatar;
      ShopCategoryView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bannersContainer;
      LinearLayout bannersContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannersContainer == null) {
        break missingId;
      }

      id = R.id.cash;
      ShopCategoryView cash = ViewBindings.findChildViewById(rootView, id);
      if (cash == null) {
        break missingId;
      }

      id = R.id.clothing;
      ShopCategoryView clothing = ViewBindings.findChildViewById(rootView, id);
      if (clothing == null) {
        break missingId;
      }

      id = R.id.furniture;
      ShopCategoryView furniture = ViewBindings.findChildViewById(rootView, id);
      if (furniture == null) {
        break missingId;
      }

      id = R.id.gacha;
      ShopCategoryView gacha = ViewBindings.findChildViewById(rootView, id);
      if (gacha == null) {
        break missingId;
      }

      id = R.id.marketplace;
      ShopCategoryView marketplace = ViewBindings.findChildViewById(rootView, id);
      if (marketplace == null) {
        break missingId;
      }

      id = R.id.shopWallet;
      WalletView shopWallet = ViewBindings.findChildViewById(rootView, id);
      if (shopWallet == null) {
        break missingId;
      }

      return new ShopFragmentBinding((LinearLayout) rootView, avatar, bannersContainer, cash,
          clothing, furniture, gacha, marketplace, shopWallet);
    }
    // Only reachable via break missingId, since the block otherwise ends in return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
