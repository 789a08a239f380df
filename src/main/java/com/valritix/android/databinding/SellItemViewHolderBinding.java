/*
 * Binds a row view for a sellable item. bind looks up ten child views by id under a
 * ConstraintLayout root, and only when every lookup succeeds does it build a holder whose final
 * public fields hand those views to callers. The constructor is private and reached only through
 * bind, so every instance has all fields filled. The root also serves as itemRoot, so getRoot and
 * that field return the same object.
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

public final class SellItemViewHolderBinding implements ViewBinding {
  /**
   * This is the same object as itemRoot. It is kept as its own field so getRoot can return it
   * typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomSpacing;

  @NonNull
  public final ImageView currencyIcon;

  @NonNull
  public final ImageView itemAccountBoundIcon;

  @NonNull
  public final RarityItemBackground itemBackground;

  @NonNull
  public final ItemBadgeView itemBadge;

  @NonNull
  public final AppCompatTextView itemCost;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final AppCompatTextView itemName;

  /**
   * bind fills this from the root view itself rather than from a child lookup, so it is never a
   * view distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final ImageView removeIcon;

  @NonNull
  public final ImageView selectedIndicator;

  /**
   * The constructor only stores references. bind guarantees that none of them is null before
   * calling it, so callers must go through bind.
   */
  private SellItemViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomSpacing, @NonNull ImageView currencyIcon,
      @NonNull ImageView itemAccountBoundIcon, @NonNull RarityItemBackground itemBackground,
      @NonNull ItemBadgeView itemBadge, @NonNull AppCompatTextView itemCost,
      @NonNull ImageView itemImage, @NonNull AppCompatTextView itemName,
      @NonNull ConstraintLayout itemRoot, @NonNull ImageView removeIcon,
      @NonNull ImageView selectedIndicator) {
    this.rootView = rootView;
    this.bottomSpacing = bottomSpacing;
    this.currencyIcon = currencyIcon;
    this.itemAccountBoundIcon = itemAccountBoundIcon;
    this.itemBackground = itemBackground;
    this.itemBadge = itemBadge;
    this.itemCost = itemCost;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.itemRoot = itemRoot;
    this.removeIcon = removeIcon;
    this.selectedIndicator = selectedIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SellItemViewHolderBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each step writes id before its lookup. A break therefore leaves id holding exactly the view
    // that was absent, and leaving the labelled block by break is the only way to reach the throw
    // below.
    missingId: {
      id = R.id.bottomSpacing;
      View bottomSpacing = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacing == null) {
        break missingId;
      }

      id = R.id.currencyIcon;
      ImageView currencyIcon = ViewBindings.findChildViewById(rootView, id);
      if (currencyIcon == null) {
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

      id = R.id.itemCost;
      AppCompatTextView itemCost = ViewBindings.findChildViewById(rootView, id);
      if (itemCost == null) {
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

      // No lookup happens here because the root itself plays this part, so id is left untouched.
      // The cast throws ClassCastException for a root that is not a ConstraintLayout, before
      // removeIcon and selectedIndicator are checked.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      id = R.id.removeIcon;
      ImageView removeIcon = ViewBindings.findChildViewById(rootView, id);
      if (removeIcon == null) {
        break missingId;
      }

      id = R.id.selectedIndicator;
      ImageView selectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectedIndicator == null) {
        break missingId;
      }

      // The root is cast a second time here. It is the same object already stored as itemRoot.
      return new SellItemViewHolderBinding((ConstraintLayout) rootView, bottomSpacing,
          currencyIcon, itemAccountBoundIcon, itemBackground, itemBadge, itemCost, itemImage,
          itemName, itemRoot, removeIcon, selectedIndicator);
    }
    // Example: if bottomSpacing and currencyIcon exist but itemAccountBoundIcon does not, id still
    // holds R.id.itemAccountBoundIcon. The message then ends with that id's package-qualified
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
