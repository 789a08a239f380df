/*
 * Binds an inflated offer item view tree to typed fields, so callers can reach its child views
 * without repeated lookups. The static bind method looks up each child by resource id in a fixed
 * order. It stops at the first absent child and throws with that id's resource name; otherwise it
 * builds one instance holding every view. The root must be a ConstraintLayout, and it is stored
 * twice: as the private root behind getRoot and as the public offerRoot.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.commonui.view.DiscountRibbonView;
import com.hr.ui.RarityItemBackground;
import com.pz.life.android.R;

public final class OfferItemLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as offerRoot, since bind passes rootView for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemAccountBoundIcon;

  @NonNull
  public final RarityItemBackground itemBackground;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final View itemPriceBackground;

  @NonNull
  public final TextView itemRarityText;

  @NonNull
  public final TextView offerItemCost;

  @NonNull
  public final TextView offerItemQuantityBadge;

  @NonNull
  public final DiscountRibbonView offerItemRibbon;

  @NonNull
  public final TextView offerItemStrikeThrough;

  /**
   * Not looked up by id. bind takes it from the root itself, because findChildViewById searches
   * only the root's descendants and never matches the root.
   */
  @NonNull
  public final ConstraintLayout offerRoot;

  /**
   * Private, so instances come only from bind, which has already checked that every child argument
   * is non-null.
   */
  private OfferItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemAccountBoundIcon, @NonNull RarityItemBackground itemBackground,
      @NonNull ImageView itemImage, @NonNull View itemPriceBackground,
      @NonNull TextView itemRarityText, @NonNull TextView offerItemCost,
      @NonNull TextView offerItemQuantityBadge, @NonNull DiscountRibbonView offerItemRibbon,
      @NonNull TextView offerItemStrikeThrough, @NonNull ConstraintLayout offerRoot) {
    this.rootView = rootView;
    this.itemAccountBoundIcon = itemAccountBoundIcon;
    this.itemBackground = itemBackground;
    this.itemImage = itemImage;
    this.itemPriceBackground = itemPriceBackground;
    this.itemRarityText = itemRarityText;
    this.offerItemCost = offerItemCost;
    this.offerItemQuantityBadge = offerItemQuantityBadge;
    this.offerItemRibbon = offerItemRibbon;
    this.offerItemStrikeThrough = offerItemStrikeThrough;
    this.offerRoot = offerRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first absent view. For example, a layout without
   * offerItemCost fails after five successful lookups, with a message ending in that view's
   * resource name of the form package:id/entry, and the three views after it are never searched.
   */
  @NonNull
  public static OfferItemLayoutBinding bind(@NonNull View rootView) {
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

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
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

      id = R.id.offerItemCost;
      TextView offerItemCost = ViewBindings.findChildViewById(rootView, id);
      if (offerItemCost == null) {
        break missingId;
      }

      id = R.id.offerItemQuantityBadge;
      TextView offerItemQuantityBadge = ViewBindings.findChildViewById(rootView, id);
      if (offerItemQuantityBadge == null) {
        break missingId;
      }

      id = R.id.offerItemRibbon;
      DiscountRibbonView offerItemRibbon = ViewBindings.findChildViewById(rootView, id);
      if (offerItemRibbon == null) {
        break missingId;
      }

      id = R.id.offerItemStrikeThrough;
      TextView offerItemStrikeThrough = ViewBindings.findChildViewById(rootView, id);
      if (offerItemStrikeThrough == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, but only after all nine
      // child lookups have succeeded.
      ConstraintLayout offerRoot = (ConstraintLayout) rootView;

      return new OfferItemLayoutBinding((ConstraintLayout) rootView, itemAccountBoundIcon,
          itemBackground, itemImage, itemPriceBackground, itemRarityText, offerItemCost,
          offerItemQuantityBadge, offerItemRibbon, offerItemStrikeThrough, offerRoot);
    }
    // id still holds the lookup that failed, because each step assigns it just before its search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
