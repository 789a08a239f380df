/*
 * Binds one outfit inspector list row. bind looks up six child views by id in order, throws on the
 * first missing one, and stores them with the ConstraintLayout root, which is exposed both through
 * getRoot and as itemRoot. Every field is final and set once in the private constructor, so a
 * binding keeps referring to the views it was created from.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.commonui.view.ItemBadgeView;
import com.hr.ui.RarityItemBackground;
import com.pz.life.android.R;

public final class OutfitInspectorItemViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemAccountBoundIcon;

  /**
   * Declared as RarityItemBackground, so the view with this id must be that type or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RarityItemBackground itemBackground;

  @NonNull
  public final ItemBadgeView itemBadge;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final AppCompatTextView itemName;

  /**
   * Same object as rootView, taken by a cast in bind rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final ImageView showShopLink;

  private OutfitInspectorItemViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemAccountBoundIcon, @NonNull RarityItemBackground itemBackground,
      @NonNull ItemBadgeView itemBadge, @NonNull ImageView itemImage,
      @NonNull AppCompatTextView itemName, @NonNull ConstraintLayout itemRoot,
      @NonNull ImageView showShopLink) {
    this.rootView = rootView;
    this.itemAccountBoundIcon = itemAccountBoundIcon;
    this.itemBackground = itemBackground;
    this.itemBadge = itemBadge;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.itemRoot = itemRoot;
    this.showShopLink = showShopLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup reassigns id first, so when one returns null the break leaves id naming that view.
   * For example, a row without itemBadge fails after two successful lookups, and itemImage,
   * itemName and showShopLink are never searched.
   */
  @NonNull
  public static OutfitInspectorItemViewHolderBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id and report it below.
    int id;
    missingId: {
      id = R.id.itemAccountBoundIcon;
      ImageView itemAccountBoundIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountBoundIcon == null) {
        break missingId;
      }

      id = R.id.itemBackground;
      RarityItemBackground itemBackground = ViewBindings.findChildViewById(rootView, id);
      if (itemBackground == null) {
        break missingId;
      }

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

      // Placed before the last lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException once the first five views are found, never reaching showShopLink.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      id = R.id.showShopLink;
      ImageView showShopLink = ViewBindings.findChildViewById(rootView, id);
      if (showShopLink == null) {
        break missingId;
      }

      return new OutfitInspectorItemViewHolderBinding((ConstraintLayout) rootView, itemAccountBoundIcon,
          itemBackground, itemBadge, itemImage, itemName, itemRoot, showShopLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
