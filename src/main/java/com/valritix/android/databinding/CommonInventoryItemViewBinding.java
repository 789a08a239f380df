/*
 * Holds typed references to the common_inventory_item_view layout, whose root is a
 * CommonInventoryItemView, and to its icon, badge, container, count, image, name and rarity
 * children. inflate builds the tree and passes it to bind. bind casts the root and looks up the
 * eight children by id in order. It either stops with a NullPointerException naming the first
 * absent id or returns a binding from the private constructor; inventoryItem and getRoot give the
 * same root object.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.commonui.view.ItemBadgeView;
import com.hr.ui.myitems.CommonInventoryItemView;
import com.pz.life.android.R;

public final class CommonInventoryItemViewBinding implements ViewBinding {
  @NonNull
  private final CommonInventoryItemView rootView;

  /**
   * Same object as rootView, produced by the cast at the start of bind.
   */
  @NonNull
  public final CommonInventoryItemView inventoryItem;

  @NonNull
  public final ImageView itemAccountBoundIcon;

  @NonNull
  public final ItemBadgeView itemBadge;

  @NonNull
  public final ConstraintLayout itemContainer;

  @NonNull
  public final TextView itemCount;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final ImageView itemLockedBadge;

  /**
   * Typed as AppCompatTextView, narrower than the TextView used for itemCount and rarityText. The
   * view with this id must be that class or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatTextView itemName;

  @NonNull
  public final TextView rarityText;

  private CommonInventoryItemViewBinding(@NonNull CommonInventoryItemView rootView,
      @NonNull CommonInventoryItemView inventoryItem, @NonNull ImageView itemAccountBoundIcon,
      @NonNull ItemBadgeView itemBadge, @NonNull ConstraintLayout itemContainer,
      @NonNull TextView itemCount, @NonNull ImageView itemImage, @NonNull ImageView itemLockedBadge,
      @NonNull AppCompatTextView itemName, @NonNull TextView rarityText) {
    this.rootView = rootView;
    this.inventoryItem = inventoryItem;
    this.itemAccountBoundIcon = itemAccountBoundIcon;
    this.itemBadge = itemBadge;
    this.itemContainer = itemContainer;
    this.itemCount = itemCount;
    this.itemImage = itemImage;
    this.itemLockedBadge = itemLockedBadge;
    this.itemName = itemName;
    this.rarityText = rarityText;
  }

  @Override
  @NonNull
  public CommonInventoryItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonInventoryItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the item view the parent's layout params. A null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.common_inventory_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonInventoryItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Every break in this block follows an assignment to id, so id is set when the message is
    // built below; it names the first of the eight lookups that returned null.
    missingId: {
      // The root cast comes before any lookup, so a root of the wrong type throws
      // ClassCastException before any missing child can be reported.
      CommonInventoryItemView inventoryItem = (CommonInventoryItemView) rootView;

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

      id = R.id.itemContainer;
      ConstraintLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.itemCount;
      TextView itemCount = ViewBindings.findChildViewById(rootView, id);
      if (itemCount == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemLockedBadge;
      ImageView itemLockedBadge = ViewBindings.findChildViewById(rootView, id);
      if (itemLockedBadge == null) {
        break missingId;
      }

      id = R.id.itemName;
      AppCompatTextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.rarityText;
      TextView rarityText = ViewBindings.findChildViewById(rootView, id);
      if (rarityText == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and inventoryItem refer to one object.
      return new CommonInventoryItemViewBinding((CommonInventoryItemView) rootView, inventoryItem,
          itemAccountBoundIcon, itemBadge, itemContainer, itemCount, itemImage, itemLockedBadge,
          itemName, rarityText);
    }
    // Converts the remaining id into its resource name; for example, a layout without rarityText
    // yields a message ending in that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
