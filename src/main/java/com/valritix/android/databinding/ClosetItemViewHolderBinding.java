/*
 * Binds the closet_item_view_holder layout, whose root is itself a ClosetInventoryItemView, to
 * typed fields for its icon, badge, background and image children. inflate creates the tree and
 * passes it to bind. bind resolves each child by id in a fixed order and jumps to a single
 * exception on the first absent one. Otherwise it builds the binding through the private
 * constructor, and getRoot returns the root as the custom view type.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.commonui.view.ItemBadgeView;
import com.valritix.android.featureavatarinventory.inventory.ClosetInventoryItemView;
import com.hr.ui.RarityItemBackground;
import com.pz.life.android.R;

public final class ClosetItemViewHolderBinding implements ViewBinding {
  @NonNull
  private final ClosetInventoryItemView rootView;

  @NonNull
  public final ImageView accountBoundIcon;

  /**
   * Same object as rootView, taken by a cast in bind rather than by a lookup.
   */
  @NonNull
  public final ClosetInventoryItemView closetInventoryView;

  /**
   * Despite its name, this is a child found by id lookup; it is not the root object that rootView
   * and closetInventoryView refer to.
   */
  @NonNull
  public final RarityItemBackground closetItemRoot;

  @NonNull
  public final TextView inventoryNewBadge;

  @NonNull
  public final ItemBadgeView itemBadge;

  @NonNull
  public final ImageView itemEquippedIndicator;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final ImageView lockedBadge;

  private ClosetItemViewHolderBinding(@NonNull ClosetInventoryItemView rootView,
      @NonNull ImageView accountBoundIcon, @NonNull ClosetInventoryItemView closetInventoryView,
      @NonNull RarityItemBackground closetItemRoot, @NonNull TextView inventoryNewBadge,
      @NonNull ItemBadgeView itemBadge, @NonNull ImageView itemEquippedIndicator,
      @NonNull ImageView itemImage, @NonNull ImageView lockedBadge) {
    this.rootView = rootView;
    this.accountBoundIcon = accountBoundIcon;
    this.closetInventoryView = closetInventoryView;
    this.closetItemRoot = closetItemRoot;
    this.inventoryNewBadge = inventoryNewBadge;
    this.itemBadge = itemBadge;
    this.itemEquippedIndicator = itemEquippedIndicator;
    this.itemImage = itemImage;
    this.lockedBadge = lockedBadge;
  }

  @Override
  @NonNull
  public ClosetInventoryItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ClosetItemViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching keeps the parent's layout params on the item
    // view. A null parent combined with attachToParent true throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.closet_item_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClosetItemViewHolderBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, and every break leaves through here to the throw below. For
    // example, if itemBadge is missing, the message names itemBadge, and itemEquippedIndicator,
    // itemImage and lockedBadge are never looked up.
    missingId: {
      id = R.id.accountBoundIcon;
      ImageView accountBoundIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountBoundIcon == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, but only after accountBoundIcon has
      // been found.
      ClosetInventoryItemView closetInventoryView = (ClosetInventoryItemView) rootView;

      id = R.id.closetItemRoot;
      RarityItemBackground closetItemRoot = ViewBindings.findChildViewById(rootView, id);
      if (closetItemRoot == null) {
        break missingId;
      }

      id = R.id.inventoryNewBadge;
      TextView inventoryNewBadge = ViewBindings.findChildViewById(rootView, id);
      if (inventoryNewBadge == null) {
        break missingId;
      }

      id = R.id.itemBadge;
      ItemBadgeView itemBadge = ViewBindings.findChildViewById(rootView, id);
      if (itemBadge == null) {
        break missingId;
      }

      id = R.id.itemEquippedIndicator;
      ImageView itemEquippedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (itemEquippedIndicator == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.lockedBadge;
      ImageView lockedBadge = ViewBindings.findChildViewById(rootView, id);
      if (lockedBadge == null) {
        break missingId;
      }

      return new ClosetItemViewHolderBinding((ClosetInventoryItemView) rootView, accountBoundIcon,
          closetInventoryView, closetItemRoot, inventoryNewBadge, itemBadge, itemEquippedIndicator,
          itemImage, lockedBadge);
    }
    // Converts the failing int id into its resource name, so the message identifies which required
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
