/*
 * Binds a list item layout whose root is a RarityItemBackground. bind reuses the root itself as
 * boostItemRoot, then looks up five required descendant views by id in field order. The first null
 * lookup stops the search, and the failing id's resource name is thrown in a NullPointerException.
 * Otherwise every view goes to the private constructor, and getRoot returns the root.
 */
package com.valritix.android.databinding;

import android.view.View;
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

public final class EventBoostItemViewHolderBinding implements ViewBinding {
  @NonNull
  private final RarityItemBackground rootView;

  /**
   * Holds the same object as rootView: one is private behind getRoot, the other is a public field.
   */
  @NonNull
  public final RarityItemBackground boostItemRoot;

  @NonNull
  public final TextView inventoryItemBoost;

  @NonNull
  public final LinearLayout inventoryItemBoostContainer;

  @NonNull
  public final ItemBadgeView itemBadge;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final AppCompatTextView itemName;

  private EventBoostItemViewHolderBinding(@NonNull RarityItemBackground rootView,
      @NonNull RarityItemBackground boostItemRoot, @NonNull TextView inventoryItemBoost,
      @NonNull LinearLayout inventoryItemBoostContainer, @NonNull ItemBadgeView itemBadge,
      @NonNull ImageView itemImage, @NonNull AppCompatTextView itemName) {
    this.rootView = rootView;
    this.boostItemRoot = boostItemRoot;
    this.inventoryItemBoost = inventoryItemBoost;
    this.inventoryItemBoostContainer = inventoryItemBoostContainer;
    this.itemBadge = itemBadge;
    this.itemImage = itemImage;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public RarityItemBackground getRoot() {
    return rootView;
  }

  @NonNull
  public static EventBoostItemViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than looked up, because findChildViewById searches only below the
      // root. If the view is not a RarityItemBackground, this throws a ClassCastException before
      // any lookup runs.
      RarityItemBackground boostItemRoot = (RarityItemBackground) rootView;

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
      // Typed as AppCompatTextView, so the view under itemName must be that class or a subclass
      // for this assignment to succeed.
      AppCompatTextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      // Both the first and second arguments are the same root view, matching the two fields above.
      return new EventBoostItemViewHolderBinding((RarityItemBackground) rootView, boostItemRoot,
          inventoryItemBoost, inventoryItemBoostContainer, itemBadge, itemImage, itemName);
    }
    // id still holds the id whose lookup returned null. For example, if only the badge is absent,
    // the first two lookups pass and id is R.id.itemBadge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
