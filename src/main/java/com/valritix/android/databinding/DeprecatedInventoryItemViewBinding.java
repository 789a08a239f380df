/*
 * Binds the views of an item layout whose root is an InventoryItemView. The only entry point is
 * bind(), which takes an already-built tree: there is no inflate method. bind() looks up seven
 * children by id, one after another, and casts the root into inventoryItemRoot. The first id that
 * is not found ends the lookups with a NullPointerException naming that id. The private
 * constructor then stores every reference in final fields, so an instance never changes which
 * views it points at.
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

import com.valritix.android.featureavatarinventory.inventory.InventoryItemView;
import com.valritix.android.featurecommon.imageview.ThreadedImageView;
import com.pz.life.android.R;

public final class DeprecatedInventoryItemViewBinding implements ViewBinding {
  @NonNull
  private final InventoryItemView rootView;

  @NonNull
  public final TextView inventoryItemBoost;

  @NonNull
  public final LinearLayout inventoryItemBoostContainer;

  @NonNull
  public final TextView inventoryItemCount;

  @NonNull
  public final ThreadedImageView inventoryItemImage;

  @NonNull
  public final ImageView inventoryItemRarity;

  /**
   * Holds the same InventoryItemView object as rootView and getRoot().
   */
  @NonNull
  public final InventoryItemView inventoryItemRoot;

  @NonNull
  public final AppCompatTextView inventoryItemText;

  @NonNull
  public final TextView inventoryNewBadge;

  private DeprecatedInventoryItemViewBinding(@NonNull InventoryItemView rootView,
      @NonNull TextView inventoryItemBoost, @NonNull LinearLayout inventoryItemBoostContainer,
      @NonNull TextView inventoryItemCount, @NonNull ThreadedImageView inventoryItemImage,
      @NonNull ImageView inventoryItemRarity, @NonNull InventoryItemView inventoryItemRoot,
      @NonNull AppCompatTextView inventoryItemText, @NonNull TextView inventoryNewBadge) {
    this.rootView = rootView;
    this.inventoryItemBoost = inventoryItemBoost;
    this.inventoryItemBoostContainer = inventoryItemBoostContainer;
    this.inventoryItemCount = inventoryItemCount;
    this.inventoryItemImage = inventoryItemImage;
    this.inventoryItemRarity = inventoryItemRarity;
    this.inventoryItemRoot = inventoryItemRoot;
    this.inventoryItemText = inventoryItemText;
    this.inventoryNewBadge = inventoryNewBadge;
  }

  @Override
  @NonNull
  public InventoryItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeprecatedInventoryItemViewBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so that after a break the error names the id that failed, not an
    // earlier one.
    int id;
    missingId: {
      id = R.id.inventoryItemBoost;
      // The lookup's result is cast to the variable's declared type. A child that has this id but
      // is not a TextView throws ClassCastException here instead of the missing-view error.
      TextView inventoryItemBoost = ViewBindings.findChildViewById(rootView, id);
      if (inventoryItemBoost == null) {
        break missingId;
      }

      id = R.id.inventoryItemBoostContainer;
      LinearLayout inventoryItemBoostContainer = ViewBindings.findChildViewById(rootView, id);
      if (inventoryItemBoostContainer == null) {
        break missingId;
      }

      id = R.id.inventoryItemCount;
      TextView inventoryItemCount = ViewBindings.findChildViewById(rootView, id);
      if (inventoryItemCount == null) {
        break missingId;
      }

      id = R.id.inventoryItemImage;
      ThreadedImageView inventoryItemImage = ViewBindings.findChildViewById(rootView, id);
      if (inventoryItemImage == null) {
        break missingId;
      }

      id = R.id.inventoryItemRarity;
      ImageView inventoryItemRarity = ViewBindings.findChildViewById(rootView, id);
      if (inventoryItemRarity == null) {
        break missingId;
      }

      // The root is cast, not looked up, and sits between two lookups. It fails only with
      // ClassCastException, when the view passed to bind() is not an InventoryItemView.
      InventoryItemView inventoryItemRoot = (InventoryItemView) rootView;

      id = R.id.inventoryItemText;
      AppCompatTextView inventoryItemText = ViewBindings.findChildViewById(rootView, id);
      if (inventoryItemText == null) {
        break missingId;
      }

      id = R.id.inventoryNewBadge;
      TextView inventoryNewBadge = ViewBindings.findChildViewById(rootView, id);
      if (inventoryNewBadge == null) {
        break missingId;
      }

      // The root is cast a second time for the constructor's first parameter. That parameter and
      // inventoryItemRoot end up holding one object.
      return new DeprecatedInventoryItemViewBinding((InventoryItemView) rootView,
          inventoryItemBoost, inventoryItemBoostContainer, inventoryItemCount, inventoryItemImage,
          inventoryItemRarity, inventoryItemRoot, inventoryItemText, inventoryNewBadge);
    }
    // Reached only through a break. If inventoryItemText is absent, id is R.id.inventoryItemText.
    // getResourceName then gives a name of the form package:id/inventoryItemText, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
