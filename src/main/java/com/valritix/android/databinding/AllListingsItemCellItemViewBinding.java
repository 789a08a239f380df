/*
 * Binds a listing cell rooted in a ConstraintLayout: a rarity background, an item badge, an image,
 * and name and price text views. bind looks up each of the five children by ID, in field order,
 * and builds the object only if all exist, so a bound cell never holds a null field. A missing
 * child ends binding with a NullPointerException naming the first absent ID.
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

public final class AllListingsItemCellItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RarityItemBackground itemBackground;

  @NonNull
  public final ItemBadgeView itemBadge;

  @NonNull
  public final ImageView itemImage;

  /**
   * itemName and itemPrice are typed as AppCompatTextView, so a view of an unrelated type under
   * these IDs throws ClassCastException in bind.
   */
  @NonNull
  public final AppCompatTextView itemName;

  @NonNull
  public final AppCompatTextView itemPrice;

  private AllListingsItemCellItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RarityItemBackground itemBackground, @NonNull ItemBadgeView itemBadge,
      @NonNull ImageView itemImage, @NonNull AppCompatTextView itemName,
      @NonNull AppCompatTextView itemPrice) {
    this.rootView = rootView;
    this.itemBackground = itemBackground;
    this.itemBadge = itemBadge;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.itemPrice = itemPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllListingsItemCellItemViewBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the view being sought. For example, a cell lacking itemImage but
    // holding itemBackground and itemBadge reports itemImage.
    missingId: {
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

      id = R.id.itemPrice;
      AppCompatTextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      // All five lookups have succeeded here; the root cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new AllListingsItemCellItemViewBinding((ConstraintLayout) rootView, itemBackground,
          itemBadge, itemImage, itemName, itemPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
