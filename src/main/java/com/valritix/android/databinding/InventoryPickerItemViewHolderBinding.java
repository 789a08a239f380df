/*
 * Binds an inventory picker item cell under a ConstraintLayout root. The cell holds the item
 * image, name, rarity background and text, a badge, an account-bound icon, a selection indicator
 * and a bottom spacing view. bind performs eight ID lookups in a fixed order and takes itemRoot
 * straight from the root, so the binding holds nine views plus the root. Any missing child makes
 * bind throw with that child's resource name instead of returning a binding.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.commonui.view.ItemBadgeView;
import com.hr.ui.RarityItemBackground;
import com.pz.life.android.R;

public final class InventoryPickerItemViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so the layout may declare any view class under this ID.
   */
  @NonNull
  public final View bottomSpacing;

  @NonNull
  public final ImageView itemAccountBoundIcon;

  @NonNull
  public final RarityItemBackground itemBackground;

  @NonNull
  public final ItemBadgeView itemBadge;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final AppCompatTextView itemName;

  /**
   * Same object as rootView, since bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final TextView rarityText;

  @NonNull
  public final ImageView selectedIndicator;

  private InventoryPickerItemViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomSpacing, @NonNull ImageView itemAccountBoundIcon,
      @NonNull RarityItemBackground itemBackground, @NonNull ItemBadgeView itemBadge,
      @NonNull ImageView itemImage, @NonNull AppCompatTextView itemName,
      @NonNull ConstraintLayout itemRoot, @NonNull TextView rarityText,
      @NonNull ImageView selectedIndicator) {
    this.rootView = rootView;
    this.bottomSpacing = bottomSpacing;
    this.itemAccountBoundIcon = itemAccountBoundIcon;
    this.itemBackground = itemBackground;
    this.itemBadge = itemBadge;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.itemRoot = itemRoot;
    this.rarityText = rarityText;
    this.selectedIndicator = selectedIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks children in the order written. For instance, if itemBadge and rarityText are both
   * absent, bind stops at itemBadge and reports only that ID.
   */
  @NonNull
  public static InventoryPickerItemViewHolderBinding bind(@NonNull View rootView) {
    // Records the ID of the current lookup so the failure path knows which view was not found.
    int id;
    missingId: {
      id = R.id.bottomSpacing;
      View bottomSpacing = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacing == null) {
        break missingId;
      }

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

      // Cast from the root rather than looked up, so it never triggers the missing-ID path. A root
      // that is not a ConstraintLayout throws ClassCastException here, after the first six lookups
      // have passed.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      id = R.id.rarityText;
      TextView rarityText = ViewBindings.findChildViewById(rootView, id);
      if (rarityText == null) {
        break missingId;
      }

      id = R.id.selectedIndicator;
      ImageView selectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectedIndicator == null) {
        break missingId;
      }

      return new InventoryPickerItemViewHolderBinding((ConstraintLayout) rootView, bottomSpacing,
          itemAccountBoundIcon, itemBackground, itemBadge, itemImage, itemName, itemRoot, rarityText,
          selectedIndicator);
    }
    // id is the last ID assigned before the break, never one that was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
