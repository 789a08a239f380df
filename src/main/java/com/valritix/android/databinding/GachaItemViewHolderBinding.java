/*
 * Gives typed access to the views of one gacha item cell: rarity background, image, name,
 * quantity, rarity label, boost row, badge and status icons. bind searches the root for ten
 * required children in a fixed order and builds the binding through the private constructor once
 * all are found. If one is missing, bind throws for the earliest one. Unlike some sibling layouts,
 * none of the fields holds the root view; it is reached only through getRoot.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.commonui.view.ItemBadgeView;
import com.hr.ui.RarityItemBackground;
import com.pz.life.android.R;

/**
 * Every public view field is final and non-null once constructed, since the only path to the
 * constructor is the successful end of bind.
 */
public final class GachaItemViewHolderBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to FrameLayout; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RarityItemBackground grabItem;

  @NonNull
  public final TextView inventoryItemBoost;

  @NonNull
  public final LinearLayout inventoryItemBoostContainer;

  @NonNull
  public final ImageView itemAccountBoundIcon;

  @NonNull
  public final ItemBadgeView itemBadge;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final AppCompatTextView itemName;

  @NonNull
  public final TextView itemQuantity;

  @NonNull
  public final ImageView itemWonIcon;

  @NonNull
  public final TextView rarityText;

  private GachaItemViewHolderBinding(@NonNull FrameLayout rootView,
      @NonNull RarityItemBackground grabItem, @NonNull TextView inventoryItemBoost,
      @NonNull LinearLayout inventoryItemBoostContainer,
      @NonNull ImageView itemAccountBoundIcon, @NonNull ItemBadgeView itemBadge,
      @NonNull ImageView itemImage, @NonNull AppCompatTextView itemName,
      @NonNull TextView itemQuantity, @NonNull ImageView itemWonIcon,
      @NonNull TextView rarityText) {
    this.rootView = rootView;
    this.grabItem = grabItem;
    this.inventoryItemBoost = inventoryItemBoost;
    this.inventoryItemBoostContainer = inventoryItemBoostContainer;
    this.itemAccountBoundIcon = itemAccountBoundIcon;
    this.itemBadge = itemBadge;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.itemQuantity = itemQuantity;
    this.itemWonIcon = itemWonIcon;
    this.rarityText = rarityText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a FrameLayout whose children and their subtrees contain all ten ids below.
   * The root itself is never matched, so an id set only on the root counts as missing.
   */
  @NonNull
  public static GachaItemViewHolderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A failed lookup leaves this block with id set to the constant just searched. For example, if
    // grabItem, inventoryItemBoost and inventoryItemBoostContainer are found but
    // itemAccountBoundIcon is not, id is R.id.itemAccountBoundIcon and the six lookups after it
    // never run.
    missingId: {
      id = R.id.grabItem;
      RarityItemBackground grabItem = ViewBindings.findChildViewById(rootView, id);
      if (grabItem == null) {
        break missingId;
      }

      id = R.id.inventoryItemBoost;
      TextView inventoryItemBoost = ViewBindings.findChildViewById(rootView, id);
      if (inventoryItemBoost == null) {
        break missingId;
      }

      id = R.id.inventoryItemBoostContainer;
      LinearLayout inventoryItemBoostContainer = ViewBindings.findChildViewById(rootView, id);
      if (inventoryItemBoostContainer == null) {
        break missingId;
      }

      id = R.id.itemAccountBoundIcon;
      ImageView itemAccountBoundIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountBoundIcon == null) {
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

      // itemName is requested as AppCompatTextView, so the view with this id must be that type or
      // a subclass, not a plain TextView.
      id = R.id.itemName;
      AppCompatTextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.itemQuantity;
      TextView itemQuantity = ViewBindings.findChildViewById(rootView, id);
      if (itemQuantity == null) {
        break missingId;
      }

      id = R.id.itemWonIcon;
      ImageView itemWonIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemWonIcon == null) {
        break missingId;
      }

      id = R.id.rarityText;
      TextView rarityText = ViewBindings.findChildViewById(rootView, id);
      if (rarityText == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after all ten lookups succeed, so a wrongly typed root
      // is reported as ClassCastException here instead of a missing view.
      return new GachaItemViewHolderBinding((FrameLayout) rootView, grabItem, inventoryItemBoost,
          inventoryItemBoostContainer, itemAccountBoundIcon, itemBadge, itemImage, itemName,
          itemQuantity, itemWonIcon, rarityText);
    }
    // getResourceName expands the saved id into its full package:type/entry name, so the message
    // identifies which child of the cell layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
