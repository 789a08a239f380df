/*
 * Binds one listing row by finding eight required children under a ConstraintLayout root: a badge,
 * collect and remove buttons, a collected label, a rarity background, an image, a name and a
 * price. There is no inflate; callers inflate the row themselves and pass its root to bind. bind
 * looks the children up in a fixed order and stops at the first one that is absent. The fields are
 * public and final, so holders read them directly and cannot replace them.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.commonui.view.ItemBadgeView;
import com.hr.ui.HighriseButton;
import com.hr.ui.RarityItemBackground;
import com.pz.life.android.R;

public final class MyListingItemViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ItemBadgeView itemBadge;

  public final HighriseButton listingCollectButton;

  public final TextView listingCollected;

  public final RarityItemBackground listingItemBackground;

  public final ImageView listingItemImage;

  public final TextView listingItemName;

  public final TextView listingItemPrice;

  public final HighriseButton listingRemoveButton;

  private MyListingItemViewBinding(ConstraintLayout rootView, ItemBadgeView itemBadge,
      HighriseButton listingCollectButton, TextView listingCollected,
      RarityItemBackground listingItemBackground, ImageView listingItemImage,
      TextView listingItemName, TextView listingItemPrice, HighriseButton listingRemoveButton) {
    this.rootView = rootView;
    this.itemBadge = itemBadge;
    this.listingCollectButton = listingCollectButton;
    this.listingCollected = listingCollected;
    this.listingItemBackground = listingItemBackground;
    this.listingItemImage = listingItemImage;
    this.listingItemName = listingItemName;
    this.listingItemPrice = listingItemPrice;
    this.listingRemoveButton = listingRemoveButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MyListingItemViewBinding bind(View rootView) {
    int id;
    // The labelled block acts as a single exit. Every failed lookup breaks to the same error path,
    // with id still set to the view that was not found.
    missingId: {
      // Each result is assigned to its declared type. A child whose id matches but whose class
      // differs fails with ClassCastException rather than with the missing-view error.
      id = R.id.itemBadge;
      ItemBadgeView itemBadge = ViewBindings.findChildViewById(rootView, id);
      if (itemBadge == null) {
        break missingId;
      }

      id = R.id.listingCollectButton;
      HighriseButton listingCollectButton = ViewBindings.findChildViewById(rootView, id);
      if (listingCollectButton == null) {
        break missingId;
      }

      id = R.id.listingCollected;
      TextView listingCollected = ViewBindings.findChildViewById(rootView, id);
      if (listingCollected == null) {
        break missingId;
      }

      id = R.id.listingItemBackground;
      RarityItemBackground listingItemBackground = ViewBindings.findChildViewById(rootView, id);
      if (listingItemBackground == null) {
        break missingId;
      }

      id = R.id.listingItemImage;
      ImageView listingItemImage = ViewBindings.findChildViewById(rootView, id);
      if (listingItemImage == null) {
        break missingId;
      }

      id = R.id.listingItemName;
      TextView listingItemName = ViewBindings.findChildViewById(rootView, id);
      if (listingItemName == null) {
        break missingId;
      }

      id = R.id.listingItemPrice;
      TextView listingItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (listingItemPrice == null) {
        break missingId;
      }

      id = R.id.listingRemoveButton;
      HighriseButton listingRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (listingRemoveButton == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root cast fails with ClassCastException
      // if the row's root is not a ConstraintLayout.
      return new MyListingItemViewBinding((ConstraintLayout) rootView, itemBadge,
          listingCollectButton, listingCollected, listingItemBackground, listingItemImage,
          listingItemName, listingItemPrice, listingRemoveButton);
    }
    // getResourceName returns the full name of the id in package:type/entry form, so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
