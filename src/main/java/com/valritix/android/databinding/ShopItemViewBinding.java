/*
 * Binds an item cell whose root is a ShopItemView, exposing its badge, image, amount, rarity text,
 * price background and account-bound icon views. bind resolves nine child views by id one after
 * another, and any null ends the block so the shared tail throws with the missing resource name.
 * The root appears twice, as rootView and as shopItemRoot, both cast from the same view. getRoot
 * returns the ShopItemView, so callers keep the custom type.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featureshop.items.ShopItemView;
import com.hr.ui.RarityItemBackground;
import com.pz.life.android.R;

public final class ShopItemViewBinding implements ViewBinding {
  /**
   * This is the same object as shopItemRoot. It is kept private so that getRoot is the ViewBinding
   * access route.
   */
  @NonNull
  private final ShopItemView rootView;

  @NonNull
  public final ImageView badgeBackground;

  @NonNull
  public final AppCompatTextView badgeText;

  @NonNull
  public final ImageView itemAccountBoundIcon;

  @NonNull
  public final AppCompatTextView itemAmount;

  @NonNull
  public final RarityItemBackground itemBackground;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final FrameLayout itemNewBadgeContainer;

  /**
   * Typed as plain View, so callers can set the background or visibility but get no narrower API
   * without a cast.
   */
  @NonNull
  public final View itemPriceBackground;

  @NonNull
  public final TextView itemRarityText;

  /**
   * Refers to the same view as rootView: the cast root, not a child lookup.
   */
  @NonNull
  public final ShopItemView shopItemRoot;

  private ShopItemViewBinding(@NonNull ShopItemView rootView, @NonNull ImageView badgeBackground,
      @NonNull AppCompatTextView badgeText, @NonNull ImageView itemAccountBoundIcon,
      @NonNull AppCompatTextView itemAmount, @NonNull RarityItemBackground itemBackground,
      @NonNull ImageView itemImage, @NonNull FrameLayout itemNewBadgeContainer,
      @NonNull View itemPriceBackground, @NonNull TextView itemRarityText,
      @NonNull ShopItemView shopItemRoot) {
    this.rootView = rootView;
    this.badgeBackground = badgeBackground;
    this.badgeText = badgeText;
    this.itemAccountBoundIcon = itemAccountBoundIcon;
    this.itemAmount = itemAmount;
    this.itemBackground = itemBackground;
    this.itemImage = itemImage;
    this.itemNewBadgeContainer = itemNewBadgeContainer;
    this.itemPriceBackground = itemPriceBackground;
    this.itemRarityText = itemRarityText;
    this.shopItemRoot = shopItemRoot;
  }

  @Override
  @NonNull
  public ShopItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopItemViewBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path can report which of the nine ids returned null. For
    // example, a layout lacking itemImage fails after the five earlier lookups succeed, and the
    // message names itemImage.
    int id;
    missingId: {
      id = R.id.badgeBackground;
      ImageView badgeBackground = ViewBindings.findChildViewById(rootView, id);
      if (badgeBackground == null) {
        break missingId;
      }

      id = R.id.badgeText;
      AppCompatTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.itemAccountBoundIcon;
      ImageView itemAccountBoundIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountBoundIcon == null) {
        break missingId;
      }

      id = R.id.itemAmount;
      AppCompatTextView itemAmount = ViewBindings.findChildViewById(rootView, id);
      if (itemAmount == null) {
        break missingId;
      }

      id = R.id.itemBackground;
      RarityItemBackground itemBackground = ViewBindings.findChildViewById(rootView, id);
      if (itemBackground == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemNewBadgeContainer;
      FrameLayout itemNewBadgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemNewBadgeContainer == null) {
        break missingId;
      }

      id = R.id.itemPriceBackground;
      View itemPriceBackground = ViewBindings.findChildViewById(rootView, id);
      if (itemPriceBackground == null) {
        break missingId;
      }

      id = R.id.itemRarityText;
      TextView itemRarityText = ViewBindings.findChildViewById(rootView, id);
      if (itemRarityText == null) {
        break missingId;
      }

      // The root is cast rather than looked up because findChildViewById searches only beneath the
      // root. A root of another class throws ClassCastException here, after all child checks pass.
      ShopItemView shopItemRoot = (ShopItemView) rootView;

      return new ShopItemViewBinding((ShopItemView) rootView, badgeBackground, badgeText,
          itemAccountBoundIcon, itemAmount, itemBackground, itemImage, itemNewBadgeContainer,
          itemPriceBackground, itemRarityText, shopItemRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
